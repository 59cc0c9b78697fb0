/*
 * Reads every row of the LYRICS table created by LyricsHelper and turns each into a LyricsOnline
 * from its path, name, lyric text and type. The helper is closed once the cursor has been read, so
 * each call reopens the database, and the finally block closes the cursor whether or not reading
 * fails. An empty table gives an empty list.
 */
package com.drarerix.musiconline.database.lyric;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LyricsDao {
    public LyricsHelper database;
    public SQLiteDatabase sqLiteDatabase;

    public LyricsDao(LyricsHelper database) {
        this.database = database;
    }

    public ArrayList<LyricsOnline> getAllLyric() {
        ArrayList<LyricsOnline> onlines = new ArrayList<>();
        this.sqLiteDatabase = this.database.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = this.sqLiteDatabase.rawQuery("SELECT * FROM LYRICS", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        onlines.add(new LyricsOnline(cursor.getString(cursor.getColumnIndex("PATH_SONG")), cursor.getString(cursor.getColumnIndex("NAME_SONG")), cursor.getString(cursor.getColumnIndex("LYRIC_SONG")), cursor.getInt(cursor.getColumnIndex("TYPE_LYRIC"))));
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
        return onlines;
    }
}
