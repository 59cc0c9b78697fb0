/*
 * Manages named playlists in FAVORITE_TABLE through the given helper. Four reserved names,
 * DEFAULT_FAVORITE, RECENTLY_ADDED, LAST_PLAYED and MOST_PLAYED, are stored with the name as their
 * ID. Any other name gets an ID of "MP3_" followed by AppUtil.toBase64 of the name. getAllFavorite
 * leaves the reserved rows out, so the name and ID lists built from it hold user playlists only.
 * getAllFavorite closes the helper after reading, and later calls reopen it.
 */
package com.drarerix.musiconline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

public class FavoriteDao  {
	public FavoriteSqliteHelper database;
	public SQLiteDatabase sqLiteDatabase;
	
	public FavoriteDao (Context context, FavoriteSqliteHelper database){
		this.database = database;
	}
	
	public long insertFavorite (String favoriteName){
		long thanhcong = -1;
		// For example, "Rock" gets "MP3_" followed by whatever AppUtil.toBase64 returns for
		// "Rock".
		String idFavorite = "MP3_"+AppUtil.toBase64(favoriteName);
		// The check uses getAllNameFavorite, which excludes reserved names, so a reserved name
		// always reaches its branch; if its row already exists, insert fails on the FAVORITE_ID
		// primary key and returns -1. A user name already in the table returns -1 without writing
		// anything.
		if (getAllNameFavorite().contains(favoriteName) == false){
			// Reserved names use the name itself as FAVORITE_ID, matching the rows that
			// FavoriteSqliteHelper.onCreate inserts.
			if (favoriteName.equals("DEFAULT_FAVORITE")){
				sqLiteDatabase = database.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("FAVORITE_ID", "DEFAULT_FAVORITE");
				values.put("FAVORITE_NAME", "DEFAULT_FAVORITE");
				thanhcong = sqLiteDatabase.insert("FAVORITE_TABLE", null, values);
			} else if (favoriteName.equals("RECENTLY_ADDED")){
				sqLiteDatabase = database.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("FAVORITE_ID", "RECENTLY_ADDED");
				values.put("FAVORITE_NAME", "RECENTLY_ADDED");
				thanhcong = sqLiteDatabase.insert("FAVORITE_TABLE", null, values);
			} else if (favoriteName.equals("LAST_PLAYED")){
				sqLiteDatabase = database.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("FAVORITE_ID", "LAST_PLAYED");
				values.put("FAVORITE_NAME", "LAST_PLAYED");
				thanhcong = sqLiteDatabase.insert("FAVORITE_TABLE", null, values);
			} else if (favoriteName.equals("MOST_PLAYED")){
				sqLiteDatabase = database.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("FAVORITE_ID", "MOST_PLAYED");
				values.put("FAVORITE_NAME", "MOST_PLAYED");
				thanhcong = sqLiteDatabase.insert("FAVORITE_TABLE", null, values);
			} else {
				sqLiteDatabase = database.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("FAVORITE_ID", idFavorite);
				values.put("FAVORITE_NAME", favoriteName);
				thanhcong = sqLiteDatabase.insert("FAVORITE_TABLE", null, values);
			}
		}
		return thanhcong;
	}
	
	public long updateFavoriteName(String oldName, String newName) {
		sqLiteDatabase = database.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("FAVORITE_NAME", newName);
		
		// Matches on the current name and returns the rows changed, or 0 if none matched;
		// FAVORITE_ID is not recomputed, so after renaming "A" to "B" the ID still derives from
		// "A".
		return sqLiteDatabase.update("FAVORITE_TABLE", values, "FAVORITE_NAME = ?", new String[] {oldName});
	}
	
	/**
	 * Removes the playlist row with this id; returns the number of rows removed.
	 */
	public long deleteFavorite(String favoriteId) {
		sqLiteDatabase = database.getWritableDatabase();
		return sqLiteDatabase.delete("FAVORITE_TABLE", "FAVORITE_ID = ?", new String[] {favoriteId});
	}

	public ArrayList<Favorite> getAllFavorite() {
		ArrayList<Favorite> arrFavorites = new ArrayList<Favorite>();
		sqLiteDatabase = database.getReadableDatabase();
		String selectQuery = "SELECT * FROM FAVORITE_TABLE";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String favoriteID = cursor.getString(cursor.getColumnIndex("FAVORITE_ID"));
						String favoriteName = cursor.getString(cursor.getColumnIndex("FAVORITE_NAME"));
						//neu la cac playlist mac dinh khong put vao
						if (favoriteName.equals("DEFAULT_FAVORITE") || favoriteName.equals("RECENTLY_ADDED")
								|| favoriteName.equals("LAST_PLAYED") || favoriteName.equals("MOST_PLAYED")) {
						} else {
							arrFavorites.add(new Favorite(favoriteID, favoriteName));
						}
					}
				}
				cursor.close();
				// Closing the helper ends its open connection; the next call reopens it through
				// getWritableDatabase or getReadableDatabase.
				database.close();
			}
		} finally {
			if (cursor != null) {
				// This close covers the case where reading a row throws before the close above is
				// reached.
				cursor.close();
			}
		}

			
		return arrFavorites;
	}
	
	public ArrayList<String>getAllNameFavorite(){
		// Reserved names never appear in this list, so insertFavorite cannot use it to find
		// reserved rows.
		ArrayList<Favorite> arrFavorites = getAllFavorite();
		ArrayList<String> allNameFavorite = new ArrayList<String>();
		for (int i = 0; i<arrFavorites.size();i++){
			allNameFavorite.add(arrFavorites.get(i).name);
		}
		return allNameFavorite;
	}

	public ArrayList<String>getAllFavoriteID(){
		// Runs its own query, so its order matches getAllNameFavorite only if the table does not
		// change between the two calls.
		ArrayList<Favorite> arrFavorites = getAllFavorite();
		ArrayList<String> allFavoriteID = new ArrayList<String>();
		for (int i = 0; i<arrFavorites.size();i++){
			allFavoriteID.add(arrFavorites.get(i).favorite_id);
		}
		return allFavoriteID;
	}
}
