/*
 * Reads music rows from the MediaStore into Song objects. query does the work and is static, so
 * other code can call it directly with its own selection. The AsyncTask runs it off the main
 * thread and delivers the list to the listener on the main thread.
 */
package com.drarerix.musiconline.ui.activity.song;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.drarerix.musiconline.listener.SongListenner;
import com.drarerix.musiconline.model.Song;

import java.util.ArrayList;

/**
 * Reads the music rows of the MediaStore off the main thread and hands them to the listener.
 */
public class SongLoader extends AsyncTask<Void, Void, ArrayList<Song>> {
    /**
     * query reads these columns by index 0 to 9, so their order here must match the cursor reads
     * below.
     */
    public static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TRACK,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DURATION};

    public Context context;
    public String sortOrder;
    public SongListenner listener;

    public SongLoader(Context context, String sortOrder, SongListenner listener) {
        this.context = context;
        this.sortOrder = sortOrder;
        this.listener = listener;
    }

    @Override
    protected ArrayList<Song> doInBackground(Void... voids) {
        return query(context, null, null, sortOrder);
    }

    @Override
    protected void onPostExecute(ArrayList<Song> songs) {
        listener.onAudioLoadedSuccessful(songs);
    }

    /**
     * Songs flagged as music that also match selection (null for all), in sortOrder.
     */
    public static ArrayList<Song> query(Context context, String selection, String[] args, String sortOrder) {
        ArrayList<Song> songs = new ArrayList<>();
        // IS_MUSIC is always required; for example, a selection album_id=? becomes is_music != 0
        // AND album_id=?, with args filling the ?.
        String where = MediaStore.Audio.Media.IS_MUSIC + " != 0" + (selection != null ? " AND " + selection : "");
        // try-with-resources closes the cursor even if building a Song throws; a null cursor is
        // skipped when closing.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, where, args, sortOrder)) {
            // A null cursor yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getInt(4), cursor.getLong(5), null, cursor.getString(6), false, cursor.getString(7),
                        "", cursor.getLong(8), cursor.getString(9)));
            }
        }
        return songs;
    }
}
