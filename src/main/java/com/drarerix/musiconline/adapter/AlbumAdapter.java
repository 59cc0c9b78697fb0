/*
 * setData copies the caller's items into lst and redraws every row. Each bind shows the name and
 * the count and loads art for albumId through Glide, falling back to placeholder. A tap hands the
 * whole Item to the listener, whose key field tells the caller which album, artist or folder was
 * chosen.
 */
package com.drarerix.musiconline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarerix.musiconline.R;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

/**
 * Grid of albums, artists or folders: name, song count and album art (placeholder without one).
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.GridHolder> {
    public Context context;
    /**
     * This is a drawable id set by the caller, so one adapter can show a different fallback image
     * for albums, artists or folders.
     */
    public int placeholder;
    public OnAlbumClickListener listener;
    public ArrayList<Item> lst = new ArrayList<>();

    public AlbumAdapter(Context context, int placeholder, OnAlbumClickListener listener) {
        this.context = context;
        this.placeholder = placeholder;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, int position) {
        Item item = lst.get(position);
        holder.tv_name_album.setText(item.name);
        // txt_count_song is a format string, and count fills its placeholder.
        holder.tvCount.setText(context.getString(R.string.txt_count_song, item.count));
        // error(placeholder) shows whenever the art for albumId fails to load.
        Glide.with(context).load(AppUtil.uri(item.albumId)).error(placeholder).into(holder.img_thumb);
        // The listener receives the Item captured at bind time, not a position.
        holder.itemView.setOnClickListener(v -> listener.onAlbumClick(item));
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    /**
     * setData copies the items rather than keeping the caller's list, so later changes to that
     * list show only after another setData.
     */
    public void setData(ArrayList<Item> items) {
        lst.clear();
        lst.addAll(items);
        notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    public static class GridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_thumb_album)
        public ImageView img_thumb;
        @BindView(R.id.tv_name)
        public TextView tv_name_album;
        @BindView(R.id.tv_count)
        public TextView tvCount;

        public GridHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One row: key is what ListSongActivity matches (album or artist id, or the folder path);
     * albumId picks the art, -1 for none.
     */
    public static class Item {
        public String name;
        public int count;
        public long albumId;
        public String key;

        public Item(String name, int count, long albumId, String key) {
            this.name = name;
            this.count = count;
            this.albumId = albumId;
            this.key = key;
        }
    }

    public interface OnAlbumClickListener {
        void onAlbumClick(Item item);
    }
}
