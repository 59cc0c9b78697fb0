package com.drarerix.musiconline.listener;

import com.drarerix.musiconline.model.Song;

import java.util.ArrayList;

/**
 * Receives the loaded songs as one list in a single callback.
 */
public interface SongListenner {
    void onAudioLoadedSuccessful(ArrayList<Song> songList);


}
