/*
 * An abstract base that gives song lists a shared playing-song field. setItemIndex swaps that
 * field and redraws every row, so a subclass's bind can compare each row against itemIndex.
 */
package com.drarerix.musiconline.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.model.Song;

/**
 * A song list whose playing row is itemIndex; the player service moves it as the song changes.
 */
public abstract class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This starts as a blank Song, so it is never null before the first setItemIndex.
     */
    public Song itemIndex = new Song();

    public void setItemIndex(Song itemIndex) {
        this.itemIndex = itemIndex;
        notifyDataSetChanged();
    }
}
