/*
 * Opens the database file named in the constructor at version 2 and, on first creation, makes one
 * table with an auto-numbered ID and three text columns. onUpgrade does nothing, so raising the
 * version leaves existing tables unchanged.
 */
package com.drarerix.musiconline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteDownloadHelper extends SQLiteOpenHelper {
    public SqliteDownloadHelper(Context context) {
        super(context, "Music_DOWNLOAD_v3", null, 2);
    }

    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS TABLE_MAME(ID INTEGER PRIMARY KEY AUTOINCREMENT,VIDEO_URL NVARCHAR,TITLE NVARCHAR,DURATION_SONG NVARCHAR)");
    }

    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
