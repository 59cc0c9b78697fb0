/*
 * Which list is shown depends on whether listOnline is empty. getItemCount and onBindViewHolder
 * test this the same way, so position always indexes the list on screen. Online rows report their
 * AudioExtract. Offline rows report the whole lstOffline plus a position, so the listener can play
 * from the queue. setIndexOffline moves the highlight and redraws every row.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.listener.OnItemNowPlayingOnlineClick;
import com.drarerix.musiconline.listener.OnItemSongClickListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.Song;

import java.util.ArrayList;

/**
 * The player's now-playing list: the online recommendations while listOnline has items, otherwise
 * the offline queue with indexOffline, the playing song, highlighted.
 */
public class NowPlayingAdapter extends RecyclerView.Adapter<NowPlayingAdapter.NowPlayingHolder> {

    public Context context;
    public OnItemSongClickListener onItemSongClickListener;
    public OnItemNowPlayingOnlineClick onItemNowPlayingOnlineClick;
    public ArrayList<Song> lstOffline = new ArrayList<>();
    public ArrayList<AudioExtract> listOnline = new ArrayList<>();
    /**
     * A blank Song, so the field is never null. Each offline row is compared with it through
     * equals when bound.
     */
    public Song indexOffline = new Song();

    public NowPlayingAdapter(Context context, OnItemSongClickListener onItemSongClickListener,
                             OnItemNowPlayingOnlineClick onItemNowPlayingOnlineClick) {
        this.context = context;
        this.onItemSongClickListener = onItemSongClickListener;
        this.onItemNowPlayingOnlineClick = onItemNowPlayingOnlineClick;
    }

    public void setIndexOffline(Song indexOffline) {
        this.indexOffline = indexOffline;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NowPlayingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NowPlayingHolder(LayoutInflater.from(context).inflate(R.layout.item_now_playing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NowPlayingHolder holder, int position) {
        // playing starts false and is set only in the offline branch, so online rows are never
        // highlighted.
        boolean playing = false;
        if (!listOnline.isEmpty()) {
            AudioExtract audioExtract = listOnline.get(position);
            holder.tv_title.setText(audioExtract.title);
            holder.tv_artist.setText(audioExtract.author);
            holder.itemView.setOnClickListener(v ->
                    onItemNowPlayingOnlineClick.onItemOnlineClick(audioExtract, holder.getAdapterPosition()));
        } else {
            Song song = lstOffline.get(position);
            holder.tv_title.setText(song.title);
            holder.tv_artist.setText(song.artist);
            playing = song.equals(indexOffline);
            holder.itemView.setOnClickListener(v ->
                    onItemSongClickListener.onItemSongClick(lstOffline, holder.getAdapterPosition()));
        }
        // The colour is set in both modes, so a recycled view does not keep an accent from an
        // earlier row.
        holder.tv_title.setTextColor(ContextCompat.getColor(context,
                playing ? R.color.colorAccent : R.color.text_primary));
    }

    @Override
    public int getItemCount() {
        // This has to make the same choice as onBindViewHolder, or position would index the wrong
        // list.
        return listOnline.isEmpty() ? lstOffline.size() : listOnline.size();
    }

    public static class NowPlayingHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_artist;

        public NowPlayingHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_artist = itemView.findViewById(R.id.tv_artist);
        }
    }
}
