/*
 * Opens the lyrics database at version 2 and creates the LYRICS table, keyed by song path so each
 * path holds at most one lyric row; onUpgrade leaves existing data untouched.
 */
package com.drarerix.musiconline.database.lyric;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LyricsHelper extends SQLiteOpenHelper {
    public LyricsHelper(Context context) {
        super(context, "LYRICS_DB", null, 2);
    }

    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS LYRICS(PATH_SONG NVARCHAR PRIMARY KEY NOT NULL,NAME_SONG NVARCHAR,LYRIC_SONG NVARCHAR,TYPE_LYRIC INTEGER)");
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
