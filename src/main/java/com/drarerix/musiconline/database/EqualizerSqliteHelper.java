/*
 * Creates the equalizer preset database and, on first creation, fills its single table with one
 * row per NAMES entry, taking the five band columns from the LEVELS row at the same index. NAMES
 * and LEVELS must stay the same length, and each LEVELS row must hold five values, or onCreate
 * throws. Rows are seeded only when the database file is new; with version 1 and an empty
 * onUpgrade, later edits to the arrays don't reach existing databases.
 */
package com.drarerix.musiconline.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Equalizer presets in insertion order. The first ten are the platform's built-in presets, in the
 * order Equalizer.usePreset numbers them; "Custom" follows and always stays last.
 */
public class EqualizerSqliteHelper extends SQLiteOpenHelper {
    public static final String[] NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock", "Custom"};
    /** Band levels in millibels for each of NAMES. */
    public static final int[][] LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100},
            {400, 100, 900, 300, 0}, {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}, {0, 0, 0, 0, 0}};

    public EqualizerSqliteHelper(Context context) {
        super(context, "EQUALIZER_DB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CL_SLIDER0 to CL_SLIDER4 hold bands 0 to 4 in the order of each LEVELS row.
        db.execSQL("CREATE TABLE IF NOT EXISTS TABLE_MAME(CL_NAME NVARCHAR,CL_SLIDER0 INTEGER,"
                + "CL_SLIDER1 INTEGER,CL_SLIDER2 INTEGER,CL_SLIDER3 INTEGER,CL_SLIDER4 INTEGER)");
        // Row i pairs NAMES[i] with LEVELS[i]; for example, i = 1 stores Classical with CL_SLIDER0
        // to CL_SLIDER4 set to 500, 300, -200, 400 and 400.
        for (int i = 0; i < NAMES.length; i++) {
            ContentValues values = new ContentValues();
            values.put("CL_NAME", NAMES[i]);
            for (int band = 0; band < 5; band++) {
                values.put("CL_SLIDER" + band, LEVELS[i][band]);
            }
            db.insert("TABLE_MAME", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
