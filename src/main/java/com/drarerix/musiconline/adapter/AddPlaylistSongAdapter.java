/*
 * Shows the user's playlists as rows that a song can be added to. onCreateViewHolder inflates
 * item_playlist_add, the holder finds its three views, and onBindViewHolder fills the title, icon
 * and style from the Favorite at the row's position, then reports clicks to the listener by index.
 */
package com.drarerix.musiconline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.listener.OnAddFavoriteClickListener;
import com.drarerix.musiconline.model.Favorite;

import java.util.ArrayList;

public class AddPlaylistSongAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list is stored as given, not copied, so the adapter reads whatever that list
     * holds at bind time.
     */
    public ArrayList<Favorite> lstFavorite;
    public OnAddFavoriteClickListener mOnItemClickListener;
    
    public AddPlaylistSongAdapter(Context context, ArrayList<Favorite> lstFavorite, OnAddFavoriteClickListener mOnItemClickListener) {
        super();
        this.mOnItemClickListener = mOnItemClickListener;
        this.lstFavorite = lstFavorite;
        this.context = context;
    }
    
    @Override
    public int getItemCount() {
        return this.lstFavorite.size();
    }
    
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holders only come from onCreateViewHolder below, so the cast to RecyclerViewHolder
        // holds.
        RecyclerViewHolder viewHolder = (RecyclerViewHolder) holder;
        String name = this.lstFavorite.get(i).name;
        // The more button never shows in this list.
        viewHolder.btnMore.setVisibility(View.GONE);
        viewHolder.tvName.setText(name);
        // The text color is set on every bind because rows are recycled.
        viewHolder.tvName.setTextColor(Color.parseColor("#3a3a3a"));
        // The built-in favorites playlist is shown with its localized title and a bold style
        if (name.equals("DEFAULT_FAVORITE")) {
            viewHolder.tvName.setText(this.context.getString(R.string.txt_favorite_song));
            viewHolder.imgThumb.setImageResource(R.drawable.ic_favorite_dialog);
            viewHolder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
            viewHolder.tvName.setTextSize(16f);
        } else {
            // Both branches set the text, icon, typeface and size, so a recycled row that last
            // showed the favorites entry does not keep its bold 16sp style.
            viewHolder.tvName.setText(name);
            viewHolder.imgThumb.setImageResource(R.drawable.ic_song);
            viewHolder.tvName.setTypeface(Typeface.DEFAULT);
            viewHolder.tvName.setTextSize(14f);
        }
        // The lambda captures the position i from bind time, so the listener gets that index (for
        // example 2 for the third playlist). No click is reported while the listener is null.
        viewHolder.itemView.setOnClickListener(view -> {
            OnAddFavoriteClickListener listener = this.mOnItemClickListener;
            if (listener != null) {
                listener.onItemFavoriteClick(i);
            }
        });
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout params.
        View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_playlist_add, group, false);
        return new RecyclerViewHolder(view);
    }
    
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView btnMore;
        public ImageButton imgThumb;
        public TextView tvName;
        
        public RecyclerViewHolder(View view) {
            super(view);
            // These assignments throw ClassCastException if item_playlist_add changes the types of these
            // views.
            this.tvName = view.findViewById(R.id.tv_name);
            this.btnMore = view.findViewById(R.id.btn_more_option);
            this.imgThumb = view.findViewById(R.id.img_thumbnail);
        }
    }
}
