/*
 * Stores and lists favorite songs in one SQLite table whose name and select query come from the
 * SongListSqliteHelper given to the constructor. Each method opens its own handle through the
 * helper and keeps it in sqLiteDatabase, so no open call is needed first. Rows written by
 * insertFavoriteSong are read back by either getAllFavoriteSong variant, which rebuild Song
 * objects column by column and drop any whose file is gone. The sorted variant also reads the
 * timestamp and play count that the insert sets.
 */
package com.drarerix.musiconline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads and writes favorite-song rows in the table the helper names. Text columns go through
 * AppUtil.toBase64 on insert and fromBase64 on read, so both sides must keep that pairing.
 */
public class SongListDao {

    public SongListSqliteHelper database;
    /**
     * Every method overwrites this with the handle it just opened, so it reflects only the latest
     * call.
     */
    public SQLiteDatabase sqLiteDatabase;
    /**
     * Copied from the helper once in the constructor; a later reassignment of the helper's fields
     * is not seen here.
     */
    public String TABLE_NAME;
    public String SQL_QUERRY;

    public SongListDao(SongListSqliteHelper database) {
        this.database = database;
        this.TABLE_NAME = database.TABLE_NAME;
        this.SQL_QUERRY = database.SQL_QUERRY;
    }

    /**
     * Removes every row of the table whose name is passed, which need not be TABLE_NAME; the name
     * goes into the SQL text inside single quotes.
     */
    public void deleteFavoriteDB(String name){
        sqLiteDatabase = database.getWritableDatabase();
        sqLiteDatabase.execSQL("delete from '" + name + "'");
    }

    /**
     * Deletes the rows whose SONG_ID equals song.id and returns how many were removed, so 0 means
     * the song was not a favorite.
     */
    public long deleteFavoriteSong(Song song) {
        sqLiteDatabase = database.getWritableDatabase();
        return sqLiteDatabase.delete("'" + this.TABLE_NAME + "'", "SONG_ID = ?", new String[]{String.valueOf(song.id)});
    }

    // Text columns are stored Base64-encoded; only songs whose file still exists are returned.
    public ArrayList<Song> getAllFavoriteSong() {
        ArrayList<Song> songs = new ArrayList<>();
        this.sqLiteDatabase = this.database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = this.sqLiteDatabase.rawQuery(this.SQL_QUERRY, null);
            Song song;
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Columns are looked up by name, so SQL_QUERRY must select each of them;
                    // GENRE, YEAR and DURATION are read as stored, matching the insert, which does
                    // not encode them.
                    long id = cursor.getLong(cursor.getColumnIndex("SONG_ID"));
                    String title = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("TITLE")));
                    String artist = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("ARTIST")));
                    String album = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("ALBULM")));
                    String path = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("SONG_PATH")));
                    String lyrics = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("LYRICS")));
                    song = new Song(id, title, artist, album, cursor.getInt(cursor.getColumnIndex("TRACK_NUMBER")), cursor.getLong(cursor.getColumnIndex("ALBUM_ID")), cursor.getString(cursor.getColumnIndex("GENRE")), path, false, cursor.getString(cursor.getColumnIndex("YEAR")), lyrics, cursor.getLong(cursor.getColumnIndex("ARTIST_ID")), cursor.getString(cursor.getColumnIndex("DURATION")));
                    if (new File(path).exists()) {
                        songs.add(song);
                    }
                }
                cursor.close();
                // Closing the helper here means the next method reopens the database through
                // getReadableDatabase or getWritableDatabase.
                this.database.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return songs;
    }


    public long insertFavoriteSong(Song song) {
        this.sqLiteDatabase = this.database.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SONG_ID", song.id);
        // song.title must be non-null; an empty title is stored as "song", so reading it back
        // gives "song" rather than an empty string.
        contentValues.put("TITLE", AppUtil.toBase64(song.title.isEmpty() ? "song" : song.title));
        contentValues.put("SONG_PATH", AppUtil.toBase64(song.mSongPath));
        contentValues.put("ALBULM", AppUtil.toBase64(song.album));
        contentValues.put("ARTIST", AppUtil.toBase64(song.artist));
        contentValues.put("LYRICS", AppUtil.toBase64(song.lyrics));
        contentValues.put("TRACK_NUMBER", song.trackNumber);
        contentValues.put("ALBUM_ID", song.albumId);
        contentValues.put("GENRE", song.genre);
        contentValues.put("YEAR", song.year);
        contentValues.put("ARTIST_ID", song.artistId);
        contentValues.put("DURATION", song.duration);
        // Stored as the decimal text of the current epoch milliseconds; the sorted reader turns it
        // back into a long with Long.parseLong.
        contentValues.put("TIME_ADDED", String.valueOf(System.currentTimeMillis()));
        // A new favorite starts with a play count of 1, not 0.
        contentValues.put("COUNT_PLAYING", 1);
        return this.sqLiteDatabase.insert("'" + this.TABLE_NAME + "'", null, contentValues);
    }

    public ArrayList<Song> getAllFavoriteSong(String sortOrder) {
        ArrayList<Song> songs = new ArrayList<>();
        this.sqLiteDatabase = this.database.getReadableDatabase();
        Cursor cursor = null;
        try {
            // sortOrder is appended as raw SQL after ORDER BY, so it must be a valid ordering term
            // such as "COUNT_PLAYING DESC"; ordering by an encoded text column like TITLE sorts by
            // the Base64 form, not the plain text.
            cursor = this.sqLiteDatabase.rawQuery(this.SQL_QUERRY + " ORDER BY " + sortOrder, null);
            if (cursor != null) {
                Song song;
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long idSong = cursor.getLong(cursor.getColumnIndex("SONG_ID"));
                        String title = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("TITLE")));
                        String artist = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("ARTIST")));
                        String path = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("SONG_PATH")));
                        String album = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("ALBULM")));
                        String lyrics = AppUtil.fromBase64(cursor.getString(cursor.getColumnIndex("LYRICS")));
                        int trackNumber = cursor.getInt(cursor.getColumnIndex("TRACK_NUMBER"));
                        long albumId = cursor.getLong(cursor.getColumnIndex("ALBUM_ID"));
                        String genre = cursor.getString(cursor.getColumnIndex("GENRE"));
                        String year = cursor.getString(cursor.getColumnIndex("YEAR"));
                        long artistId = cursor.getLong(cursor.getColumnIndex("ARTIST_ID"));
                        String duration = cursor.getString(cursor.getColumnIndex("DURATION"));
                        // Throws NumberFormatException if TIME_ADDED is null or not a number; rows
                        // added by insertFavoriteSong always hold one.
                        long timeAdded = Long.parseLong(cursor.getString(cursor.getColumnIndex("TIME_ADDED")));
                        int countPlaying = cursor.getInt(cursor.getColumnIndex("COUNT_PLAYING"));
                        song = new Song(idSong, title, artist, album, trackNumber, albumId, genre, path, false, year, lyrics, artistId, duration, timeAdded, countPlaying);
                        if (new File(path).exists()) {
                            songs.add(song);
                        }
                    }
                }
                cursor.close();
                this.database.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }

}
