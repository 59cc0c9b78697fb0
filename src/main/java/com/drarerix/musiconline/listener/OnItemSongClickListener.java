package com.drarerix.musiconline.listener;

import com.drarerix.musiconline.model.Song;

import java.util.ArrayList;

/**
 * A tap gives the whole list with the tapped index; the more action gives one song.
 */
public interface OnItemSongClickListener {
    void onItemSongClick(ArrayList<Song> songs, int position);
    void onMoreClick(Song song, int position);
}
