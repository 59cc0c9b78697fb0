/*
 * setData copies the caller's songs into lstSong and redraws every row. Each bind shows the title,
 * the duration with the artist, the album art and the check state taken from the Song. A tap flips
 * isSelected on the Song object itself, so the selection lives in the songs and not in the
 * adapter; callers read the picked songs back from the Song objects.
 */
package com.drarerix.musiconline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Songs with a check box; a tap on the row flips the song's isSelected.
 */
public class AdapterSelectSong extends RecyclerView.Adapter<AdapterSelectSong.SelectSongViewHolder> {
    public Context context;
    /**
     * The adapter owns this list and setData refills it. The Song objects inside are the caller's
     * own, so toggles show up wherever those songs are referenced.
     */
    public ArrayList<Song> lstSong = new ArrayList<>();

    public AdapterSelectSong(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return lstSong.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectSongViewHolder holder, int position) {
        Song song = lstSong.get(position);
        holder.tvTitle.setText(song.title);
        // duration is stored as text and passed through Long.parseLong, so it must hold digits
        // only. A null duration shows the unknow string instead.
        String duration = song.duration != null ? AppUtil.convertDuration(Long.parseLong(song.duration)) : context.getString(R.string.unknow);
        holder.tv_duration.setText(duration + " - " + song.artist);
        // The ic_song drawable is shown whenever the art for albumId cannot be loaded.
        Glide.with(context).load(AppUtil.uri(song.albumId)).error(R.drawable.ic_song).into(holder.imgThumb);
        holder.ckbSelectSong.setChecked(song.isSelected);
        // The listener updates the model and then sets the box directly, so the row changes
        // without a notify call or a rebind.
        holder.parentLayout.setOnClickListener(v -> {
            song.isSelected = !song.isSelected;
            holder.ckbSelectSong.setChecked(song.isSelected);
        });
    }

    @NonNull
    @Override
    public SelectSongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectSongViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_song, parent, false));
    }

    public void setData(ArrayList<Song> songs) {
        lstSong.clear();
        lstSong.addAll(songs);
        notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    public static class SelectSongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_thumb)
        public CircleImageView imgThumb;
        @BindView(R.id.tv_title_song)
        public TextView tvTitle;
        @BindView(R.id.tv_duration)
        public TextView tv_duration;
        @BindView(R.id.ckb_select_song)
        public CheckBox ckbSelectSong;
        @BindView(R.id.parent_layout)
        public ConstraintLayout parentLayout;

        public SelectSongViewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills the @BindView fields from itemView. It has to run in the constructor,
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
