/*
 * The parent does all the binding and the tap toggling. Only holder creation is overridden,
 * inflating the same row layout into this class's own holder subtype.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.drarerix.musiconline.R;

/**
 * The search results of the song picker. They are the same Song objects as the full list, so a
 * song ticked here is ticked there too.
 */
public class AdapterSelectSongFromSearch extends AdapterSelectSong {

    public AdapterSelectSongFromSearch(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AdapterSelectSong.SelectSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The nested SelectSongViewHolder here extends the parent's holder, so it satisfies the
        // parent's generic type.
        return new SelectSongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_song, parent, false));
    }

    public static class SelectSongViewHolder extends AdapterSelectSong.SelectSongViewHolder {
        public SelectSongViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
