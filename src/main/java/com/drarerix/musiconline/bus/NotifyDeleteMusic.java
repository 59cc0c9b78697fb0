/*
 * Carries the Song it was built with in a public field.
 */
package com.drarerix.musiconline.bus;

import com.drarerix.musiconline.model.Song;

public class NotifyDeleteMusic {
    public Song song;

    public NotifyDeleteMusic(Song song) {
        this.song = song;
    }
}
