package com.android.tools.r8;

import android.content.SharedPreferences;

/**
 * Shared code drawn out of several callers.
 */
public class GeneratedOutlineSupport {
    /** Stores an int under key. */
    public static void outline27(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
