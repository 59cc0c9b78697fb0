/*
 * parse marks the data valid when some line begins, after optional spaces, with a time tag, and
 * getText removes every tag wherever it appears in a line.
 */
package com.drarerix.musiconline.model.lyrics;

import com.drarerix.musiconline.lyrics.Lyrics;

import java.util.regex.Pattern;

/**
 * LRC lyrics: lines led by time tags such as "[01:23.45]". Valid when any line carries one.
 */
public class SynchronizedLyricsLRC extends Lyrics {
    /**
     * Matches minutes of any length, one or two second digits and an optional fraction after '.'
     * or ':', so [1:05], [01:23.45] and [12:34:56] all match.
     */
    public static final Pattern TIME_TAG = Pattern.compile("\\[\\d+:\\d{1,2}(?:[.:]\\d+)?]");

    @Override
    public Lyrics parse(boolean sync) {
        parsed = true;
        // (?m) makes ^ match at each line start, so one tagged line anywhere is enough; null data
        // counts as invalid.
        valid = data != null && Pattern.compile("(?m)^\\s*" + TIME_TAG.pattern()).matcher(data).find();
        return this;
    }

    /** The text with its time tags removed. */
    @Override
    public String getText() {
        // Tags are removed everywhere and only the outer whitespace is trimmed; data must not be
        // null here.
        return TIME_TAG.matcher(data).replaceAll("").trim();
    }
}
