package com.google.android.exoplayer2.util;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.util.Locale;

/** Stand-in for ExoPlayer's Util: the content type from the last path segment's extension. */
public final class Util {
    /**
     * Ignores overrideExtension, which ExoPlayer uses in place of the path's extension when it is
     * not empty.
     */
    public static int inferContentType(Uri uri, String overrideExtension) {
        String name = String.valueOf(uri.getLastPathSegment()).toLowerCase(Locale.ROOT);
        return name.endsWith(".mpd") ? C.TYPE_DASH : name.endsWith(".m3u8") ? C.TYPE_HLS
                : name.endsWith(".ism") || name.endsWith(".isml") ? C.TYPE_SS : C.TYPE_OTHER;
    }
}
