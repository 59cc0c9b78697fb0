package com.drarerix.musiconline.utils;

import android.net.Uri;

import androidx.transition.CanvasUtils;

/**
 * Song-list helpers; same results as CanvasUtils.
 */
public class AppUtil {
    public static String convertDuration(long millis) {
        return CanvasUtils.convertDuration(millis);
    }

    public static Uri uri(long albumId) {
        return CanvasUtils.uri(albumId);
    }
}
