/*
 * Reads a file's extension from its name only; the disk is never touched.
 */
package com.drarerix.musiconline.utils;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    /** The lower-case extension without its dot, "" when the name has none. */
    public static String getExtention(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // "Track.MP3" gives "mp3"; ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
