package com.drarerix.musiconline.database;

import android.database.sqlite.SQLiteDatabase;

public class DownloadDao {
	public SqliteDownloadHelper database;
	public SQLiteDatabase sqLiteDatabase;
	
	public DownloadDao (SqliteDownloadHelper database){
		this.database = database;
	}

	/**
	 * Deletes the row whose ID matches and returns the number of rows deleted, zero when none
	 * match.
	 */
	public long deleteQueeDownload(int id) {
		sqLiteDatabase = database.getWritableDatabase();
		return sqLiteDatabase.delete("TABLE_MAME", "ID = ?",
				new String[] {String.valueOf(id)});
	}
}
