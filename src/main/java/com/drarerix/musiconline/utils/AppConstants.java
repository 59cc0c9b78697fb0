/*
 * Holds fixed lists: the trending regions, each pairing a locale with its region key and display
 * name, and an empty list of ad test devices.
 */
package com.drarerix.musiconline.utils;

import android.content.Context;

import com.drarerix.musiconline.model.LocaleLanguage;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed lists: the trending regions and the ad test devices.
 */
public class AppConstants {
    /** The region key used when none has been saved yet; it is the first region's. */
    public static final String DEFAULT_TREND =
            "bp=4gIuCggvbS8wNHJsZhIiUExGZ3F1TG5MNTlhbVBud2pLbmNhZUp3MDYzZlU1M3Q0cA%3D%3D";

    /** Trending regions in display order; index 0 is the fallback. */
    public static ArrayList<LocaleLanguage> getListLocate(Context context) {
        ArrayList<LocaleLanguage> list = new ArrayList<>();
        // The first region uses DEFAULT_TREND, so the fallback key and index 0 always agree.
        list.add(new LocaleLanguage("en_US", DEFAULT_TREND, "United States"));
        list.add(new LocaleLanguage("en_GB", "trend_GB", "United Kingdom"));
        list.add(new LocaleLanguage("fr_FR", "trend_FR", "France"));
        list.add(new LocaleLanguage("de_DE", "trend_DE", "Germany"));
        list.add(new LocaleLanguage("ja_JP", "trend_JP", "Japan"));
        list.add(new LocaleLanguage("ko_KR", "trend_KR", "South Korea"));
        list.add(new LocaleLanguage("vi_VN", "trend_VN", "Vietnam"));
        list.add(new LocaleLanguage("pt_BR", "trend_BR", "Brazil"));
        return list;
    }

    /** Ad test device ids; none. */
    public static List<String> testDevices() {
        // Returns a new empty list on each call, so a caller may add to it without affecting other
        // callers.
        return new ArrayList<>();
    }
}
