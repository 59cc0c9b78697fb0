/*
 * Stores a download queue in the SQLite table TABLE_MAME through the given helper. Rows are
 * appended with a page URL, title and duration, read back in ID order and removed by row ID. Each
 * call fetches the database from the helper and keeps it in sqLiteDatabase, so that field holds
 * whichever connection was used last.
 */
package com.drarerix.musiconline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarerix.musiconline.model.AudioExtract;

import java.util.ArrayList;

public class DownloadDao {
	public SqliteDownloadHelper database;
	public SQLiteDatabase sqLiteDatabase;
	
	public DownloadDao (SqliteDownloadHelper database){
		this.database = database;
	}

	public long deleteQueeDownload(int id) {
		sqLiteDatabase = database.getWritableDatabase();
		// Returns the number of rows removed, or 0 if no row has that ID.
		return sqLiteDatabase.delete("TABLE_MAME", "ID = ?",
				new String[] {String.valueOf(id)});
	}

	/**
	 * Appends an item to the queue; its page URL is what gets resolved when its turn comes.
	 */
	public long insertQueeDownload(AudioExtract video, String url) {
		sqLiteDatabase = database.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("VIDEO_URL", url);
		values.put("TITLE", video.title);
		// Stored as text, so 215 becomes "215"; getAllQuee parses it back with Long.parseLong.
		values.put("DURATION_SONG", String.valueOf(video.duration));
		// Returns the new row ID, or -1 if the insert failed.
		return sqLiteDatabase.insert("TABLE_MAME", null, values);
	}

	/**
	 * The queue oldest first; dbID keeps the row ID for deleteQueeDownload.
	 */
	public ArrayList<AudioExtract> getAllQuee() {
		ArrayList<AudioExtract> list = new ArrayList<>();
		sqLiteDatabase = database.getReadableDatabase();
		// try-with-resources closes the cursor even when parsing a row throws.
		try (Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM TABLE_MAME ORDER BY ID", null)) {
			while (cursor.moveToNext()) {
				AudioExtract extract = new AudioExtract(cursor.getString(cursor.getColumnIndex("TITLE")), null,
						Long.parseLong(cursor.getString(cursor.getColumnIndex("DURATION_SONG"))), null,
						cursor.getString(cursor.getColumnIndex("VIDEO_URL")));
				extract.dbID = cursor.getInt(cursor.getColumnIndex("ID"));
				list.add(extract);
			}
		}
		return list;
	}
}
