/*
 * Opens the FAVORITE_GSMUSIC database at schema version 1. On first creation it builds
 * FAVORITE_TABLE, keyed by FAVORITE_ID, and seeds it with the four reserved list rows.
 */
package com.drarerix.musiconline.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavoriteSqliteHelper extends SQLiteOpenHelper {

	public FavoriteSqliteHelper(Context context) {
		super(context, "FAVORITE_GSMUSIC", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// FAVORITE_ID is the primary key, so a second row with the same ID fails to insert.
		db.execSQL("CREATE TABLE IF NOT EXISTS FAVORITE_TABLE(FAVORITE_ID TEXT PRIMARY KEY, FAVORITE_NAME NVARCHAR)");
		// The four reserved lists, stored under their own names (the playlist count leaves them out).
		for (String name : new String[] {"DEFAULT_FAVORITE", "RECENTLY_ADDED", "LAST_PLAYED", "MOST_PLAYED"}) {
			// Each reserved row uses its name as both ID and name, which is what
			// FavoriteDao.insertFavorite writes for the same names.
			db.execSQL("INSERT INTO FAVORITE_TABLE VALUES (?, ?)", new Object[] {name, name});
		}
	}

	/**
	 * Empty, so raising the version number changes no schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
