/*
 * One process-wide object of switches that other code reads through its getters; the fields are
 * public, so any caller can also change them, and every reader sees the same object.
 */
package com.drarerix.musiconline.utils;

import android.content.Context;

import java.util.ArrayList;

/**
 * Remote-config switches with the app's own defaults: online content allowed, data type 0 (the
 * trending grid) and no blocked words.
 */
public class ConfigApp {
    public static ConfigApp instance;
    public boolean blockOnline = false;
    public int dataType = 0;
    public ArrayList<String> listBlock = new ArrayList<>();

    /**
     * Builds the object on the first call only; context is not used.
     */
    public static synchronized ConfigApp getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigApp();
        }
        return instance;
    }

    public boolean isBlockOnline() {
        return blockOnline;
    }

    public int getDataType() {
        return dataType;
    }

    /** Words whose online items are left out of the recommendations. */
    public ArrayList<String> getListBlockDefault() {
        return listBlock;
    }
}
