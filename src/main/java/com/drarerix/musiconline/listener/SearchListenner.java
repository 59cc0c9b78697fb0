package com.drarerix.musiconline.listener;

import com.drarerix.musiconline.model.Song;

import java.util.ArrayList;

/**
 * Receives the songs a search produced, as one list.
 */
public interface SearchListenner {
    void onAudioSearchSuccessful(ArrayList<Song> songs);
}
