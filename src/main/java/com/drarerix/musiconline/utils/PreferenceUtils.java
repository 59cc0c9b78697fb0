/*
 * Reads and writes the app's settings as typed getters and setters over one SharedPreferences;
 * every setter saves at once with apply, and each getter falls back to 0 when its key has never
 * been written.
 */
package com.drarerix.musiconline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, one shared instance over the default preferences. Callers also read and
 * write mPref directly with the full key names.
 */
public class PreferenceUtils {
    public static PreferenceUtils instance;
    public SharedPreferences mPref;

    /**
     * The constructor is public, so an object can be made outside getInstance; it still reads the
     * same default preferences file.
     */
    public PreferenceUtils(Context context) {
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static instance
            // never holds on to an activity.
            instance = new PreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // following get already sees the new value.
        mPref.edit().putBoolean(key, value).apply();
    }

    /** Selected equalizer preset, an index into the stored presets. */
    public int getSpinerPosition() {
        return mPref.getInt("com.ionestarapp.musicplayer.SPINER_POSITION", 0);
    }

    public void setSpinnerPos(int position) {
        mPref.edit().putInt("com.ionestarapp.musicplayer.SPINER_POSITION", position).apply();
    }

    /** Bass boost strength, 0 to 1000. */
    public int getBBSlider() {
        return mPref.getInt("com.ionestarapp.musicplayer.STRENGTH_BASSBOOSTER", 0);
    }

    public void setBBSlider(int value) {
        mPref.edit().putInt("com.ionestarapp.musicplayer.STRENGTH_BASSBOOSTER", value).apply();
    }

    /** Virtualizer strength, 0 to 1000. */
    public int getVirSlider() {
        return mPref.getInt("com.ionestarapp.musicplayer.STRENGTH_VTUARLIZER", 0);
    }

    public void setVirSlider(int value) {
        mPref.edit().putInt("com.ionestarapp.musicplayer.STRENGTH_VTUARLIZER", value).apply();
    }

    /** Index of the chosen trending region in AppConstants.getListLocate. */
    public int getPositionTrending() {
        // Until it is set, this answers 0, the first entry of that list.
        return mPref.getInt("com.ionestarapp.musicplayer.POSITION_TRENDING", 0);
    }

    public void putPositionTrending(int position) {
        mPref.edit().putInt("com.ionestarapp.musicplayer.POSITION_TRENDING", position).apply();
    }

    /** Whether an ad may show now; false while music plays. */
    public void setShowAds(boolean show) {
        mPref.edit().putBoolean("com.ionestarapp.musicplayer.SHOW_ADS", show).apply();
    }

    /** Counts resolved online songs, for pacing interstitials. */
    public void incrementCountInterstial() {
        // A missing key counts as 0, so the first call stores 1.
        int count = mPref.getInt("com.ionestarapp.musicplayer.COUNT_INTERSTIAL", 0);
        mPref.edit().putInt("com.ionestarapp.musicplayer.COUNT_INTERSTIAL", count + 1).apply();
    }
}
