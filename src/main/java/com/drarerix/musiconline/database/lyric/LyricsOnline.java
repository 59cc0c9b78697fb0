/*
 * Holds one stored lyric: the song's file path, which LyricsFragment matches against the playing
 * song, plus its name, the lyric text and a type code.
 */
package com.drarerix.musiconline.database.lyric;

/**
 * One row of the LYRICS table.
 */
public class LyricsOnline {
    public String pathSong;
    public String nameSong;
    public String lyricSong;
    public int typeLyric;

    public LyricsOnline(String pathSong, String nameSong, String lyricSong, int typeLyric) {
        this.pathSong = pathSong;
        this.nameSong = nameSong;
        this.lyricSong = lyricSong;
        this.typeLyric = typeLyric;
    }
}
