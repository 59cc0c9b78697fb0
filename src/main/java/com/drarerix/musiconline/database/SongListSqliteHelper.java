/*
 * Opens the shared song-list database and makes sure the table for one list exists. Each instance
 * serves one table name, and SQL_QUERRY is a ready SELECT of all its rows. The table is created in
 * onOpen rather than onCreate, because onCreate runs only once per database file, while each new
 * list needs its own table the first time a helper for it opens the database.
 */
package com.drarerix.musiconline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One song table per list, all in one database file. The table is named by the list's id:
 * DEFAULT_FAVORITE, LAST_PLAYED, MOST_PLAYED or a playlist's FAVORITE_ID. Text columns hold
 * Base64 (see SongListDao); SONG_ID is unique, so adding a song twice fails.
 */
public class SongListSqliteHelper extends SQLiteOpenHelper {
    public String TABLE_NAME;
    public String SQL_QUERRY;

    public SongListSqliteHelper(Context context, String tableName) {
        super(context, "SONG_LIST_DB", null, 1);
        TABLE_NAME = tableName;
        // The name is quoted but not escaped, so a list id must not contain a single quote.
        SQL_QUERRY = "SELECT * FROM '" + tableName + "'";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /** Each list's table is made the first time the list is opened. */
    @Override
    public void onOpen(SQLiteDatabase db) {
        // IF NOT EXISTS makes this statement a no-op on every later open of the same list.
        db.execSQL("CREATE TABLE IF NOT EXISTS '" + TABLE_NAME + "'(SONG_ID INTEGER UNIQUE,"
                + "TITLE NVARCHAR,ARTIST NVARCHAR,ALBULM NVARCHAR,SONG_PATH NVARCHAR,LYRICS NVARCHAR,"
                + "TRACK_NUMBER INTEGER,ALBUM_ID INTEGER,GENRE NVARCHAR,YEAR NVARCHAR,ARTIST_ID INTEGER,"
                + "DURATION NVARCHAR,TIME_ADDED NVARCHAR,COUNT_PLAYING INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
