/*
 * Lists Song entries in a RecyclerView, one item_song row each, showing the title, "duration -
 * artist" and album art loaded by Glide. The adapter owns its list, and setData replaces it
 * wholesale by copying the given songs and refreshing every row. A row tap passes the full list
 * and the position to the listener, and the more button passes the single song and its position.
 * Both clicks do nothing when no listener is set.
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

import com.bumptech.glide.Glide;
import com.drarerix.musiconline.R;
import com.drarerix.musiconline.listener.OnItemSongClickListener;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

public class SongLightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemSongClickListener mOnItemClickListener;
    /**
     * Starts empty, so getItemCount is 0 until setData is called.
     */
    public ArrayList<Song> lstAudio = new ArrayList<>();
    public Context context;

    public SongLightAdapter(Context mContext, OnItemSongClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int pos) {
        RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;

        final Song song = lstAudio.get(pos);
        holder.tvName.setText(song.title);

        // A null duration or artist shows the unknown string. A duration that is not numeric makes
        // Long.parseLong throw NumberFormatException.
        String duration = lstAudio.get(pos).duration != null ? AppUtil.convertDuration(Long.parseLong(lstAudio.get(pos).duration)) : context.getString(R.string.unknow);
        String artist = lstAudio.get(pos).artist != null ? lstAudio.get(pos).artist : context.getString(R.string.unknow);
        // When both fields are null, the line shows the unknown string twice, joined by " - ".
        holder.tv_duration.setText(duration + " - " + artist);

        // If no image loads for song.albumId, Glide shows ic_song instead.
        Glide.with(context).load(AppUtil.uri(song.albumId)).error(R.drawable.ic_song).into(holder.imgThumb);

        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                // The position is captured at bind time, and the listener receives the adapter's
                // live list, not a copy.
                mOnItemClickListener.onItemSongClick(lstAudio, pos);
            }
        });

        holder.btnMore.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onMoreClick(song, pos);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
        return new RecyclerViewHolder(view);
    }

    /**
     * Looks up the four item_song views once, when the holder is created, so binding needs no
     * findViewById calls.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ImageView btnMore;
        public TextView tv_duration;
        public ImageView imgThumb;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvName);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            btnMore = itemView.findViewById(R.id.btnMore);
        }
    }

    public void setData(ArrayList<Song> lst) {
        // The list is cleared first and the elements are then copied, so later changes to the
        // caller's list leave the rows unaffected. A null argument throws from addAll after the
        // old contents are already gone.
        lstAudio.clear();
        lstAudio.addAll(lst);
        notifyDataSetChanged();
    }
}
