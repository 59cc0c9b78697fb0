/*
 * LyricsFragment shows lyric only when title exactly equals the current online item's title.
 */
package com.drarerix.musiconline.model;

/**
 * A lyric kept in memory for the online song it was saved for.
 */
public class LyricOnlineModel {
    public String title;
    public String lyric;

    public LyricOnlineModel(String title, String lyric) {
        this.title = title;
        this.lyric = lyric;
    }
}
