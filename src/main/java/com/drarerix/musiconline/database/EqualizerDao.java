/*
 * Persists named equalizer presets, each a name plus five slider values, in the SQLite table
 * TABLE_MAME. Names act as keys: insertPreset checks the full list of names first and does nothing
 * for a name that is already stored. updatePreset and deleteCustomPreset match rows by name.
 * getAllPreset reads every row and then closes the helper, so later calls reopen the database
 * through it.
 */
package com.drarerix.musiconline.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarerix.musiconline.model.CustomPreset;

import java.util.ArrayList;

public class EqualizerDao  {
	public EqualizerSqliteHelper database;
	public SQLiteDatabase sqLiteDatabase;
	
	public EqualizerDao (EqualizerSqliteHelper database){
		this.database = database;
	}
	
	public long insertPreset (CustomPreset customPreset){
		// Stays -1 when the name is already present; SQLiteDatabase.insert also returns -1 when it
		// fails.
		long thanhcong = -1;
		// Reads the whole table to test the name; the match is exact and case-sensitive, so
		// "custom" and "Custom" can both be inserted.
		if (getAllNamePreset().contains(customPreset.presetName) == false){
			sqLiteDatabase = database.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("CL_NAME", customPreset.presetName);
			// slider1 to slider5 go into columns CL_SLIDER0 to CL_SLIDER4, and getAllPreset reads
			// them back in the same order.
			values.put("CL_SLIDER0", customPreset.slider1);
			values.put("CL_SLIDER1", customPreset.slider2);
			values.put("CL_SLIDER2", customPreset.slider3);
			values.put("CL_SLIDER3", customPreset.slider4);
			values.put("CL_SLIDER4", customPreset.slider5);
			thanhcong = sqLiteDatabase.insert("TABLE_MAME", null, values);
		}

		return thanhcong;
	}
	
	public long updatePreset(CustomPreset customPreset){
		sqLiteDatabase = database.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("CL_NAME", customPreset.presetName);
		values.put("CL_SLIDER0", customPreset.slider1);
		values.put("CL_SLIDER1", customPreset.slider2);
		values.put("CL_SLIDER2", customPreset.slider3);
		values.put("CL_SLIDER3", customPreset.slider4);
		values.put("CL_SLIDER4", customPreset.slider5);

		// Returns the count of rows whose name matched; if no preset has this name it returns 0
		// and adds nothing.
		return sqLiteDatabase.update("TABLE_MAME",values,"CL_NAME = ?", new String[] {customPreset.presetName});

	}
	
	public long addCustomPreset(){
		// Adds "Custom" with all five sliders at 0; if "Custom" already exists this returns -1 and
		// leaves that row unchanged.
		return insertPreset(new CustomPreset("Custom", 0,0,0,0,0));
	}

	public long deleteCustomPreset(){
		sqLiteDatabase = database.getWritableDatabase();
		// Removes every row named "Custom" and returns how many rows were removed.
		return sqLiteDatabase.delete("TABLE_MAME", "CL_NAME = ?",
				new String[] {"Custom"});
	}
	
	public ArrayList<CustomPreset>getAllPreset() {
		ArrayList<CustomPreset> customPresets = new ArrayList<CustomPreset>();
		sqLiteDatabase = database.getReadableDatabase();
		String selectQuery = "SELECT * FROM TABLE_MAME";
		Cursor cursor = null;
		try {
			cursor = sqLiteDatabase.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String presetName = cursor.getString(cursor.getColumnIndex("CL_NAME"));
						int slider0 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER0"));
						int slider1 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER1"));
						int slider2 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER2"));
						int slider3 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER3"));
						int slider4 = cursor.getInt(cursor.getColumnIndex("CL_SLIDER4"));
						
						customPresets.add(new CustomPreset(presetName, slider0, slider1, slider2, slider3, slider4));
					}
				}
				cursor.close();
				// Closing the helper ends its open connection; the next DAO call reopens it
				// through getWritableDatabase or getReadableDatabase.
				database.close();
			}
		} finally {
			if (cursor != null) {
				// This close covers the case where reading a row throws before the close above is
				// reached.
				cursor.close();
			}
		}
			
		return customPresets;
	}
	
	public ArrayList<String>getAllNamePreset(){
		// Returns names in the order getAllPreset yields them; an empty table gives an empty list.
		ArrayList<CustomPreset> customPresets = getAllPreset();
		ArrayList<String> allNamePreset = new ArrayList<String>();
		for (int i = 0; i<customPresets.size();i++){
			allNamePreset.add(customPresets.get(i).presetName);
		}
		return allNamePreset;
	}
}
