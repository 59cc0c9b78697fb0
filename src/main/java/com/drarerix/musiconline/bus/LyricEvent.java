/*
 * LyricsFragment receives this as a sticky event, removes it and reloads the lyric.
 */
package com.drarerix.musiconline.bus;

/**
 * Posted when a lyric has been saved, so the lyric page shows it.
 */
public class LyricEvent {
    public boolean isSaved;

    public LyricEvent(boolean isSaved) {
        this.isSaved = isSaved;
    }
}
