/*
 * lstAudio holds the audio items and, while a page loads, one null footer at the end.
 * getItemViewType maps null to 1 and an item to 0, and onCreateViewHolder picks the spinner or row
 * layout to match. showLoading appends the footer, clears isMoreLoading and calls onLoadMore.
 * addItemMore then drops the footer and appends the page. The caller must set isMoreLoading back
 * to true before showLoading can fire again.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

/**
 * List of online audio. A null entry is the loading footer that showLoading adds at the end while
 * the next page is requested.
 */
public class OnlineAudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public OnItemSelected mOnItemSelected;
    /**
     * This is not set by the constructor. While it is null, showLoading does nothing.
     */
    public OnLoadMoreListener onLoadMoreListener;
    public ArrayList<AudioExtract> lstAudio = new ArrayList<>();
    /**
     * True while another page may be requested; showLoading clears it until the page arrives.
     */
    public boolean isMoreLoading = true;

    public OnlineAudioAdapter(Context context, OnItemSelected onItemSelected) {
        this.mContext = context;
        this.mOnItemSelected = onItemSelected;
    }

    public interface OnItemSelected {
        void onClickItem(AudioExtract audioExtract, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Adds the footer and asks for the next page, once per page.
     */
    public void showLoading() {
        if (isMoreLoading && onLoadMoreListener != null) {
            isMoreLoading = false;
            // The null entry is what getItemViewType recognises as the footer.
            lstAudio.add(null);
            notifyItemInserted(lstAudio.size() - 1);
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Removes the footer at position, if that is where it is.
     */
    public void dismissLoading(int position) {
        // The bounds check and the null check make a wrong position a no-op. With 20 items and a
        // footer, dismissLoading(20) removes the footer, while dismissLoading(19) changes nothing.
        if (position >= 0 && position < lstAudio.size() && lstAudio.get(position) == null) {
            lstAudio.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItemMore(ArrayList<AudioExtract> items) {
        // Example: 20 items plus the footer make 21. The footer at 20 is removed, start becomes
        // 20, and a page of 10 is announced as positions 20 to 29. If no footer is there, the last
        // entry is not null and nothing is removed.
        dismissLoading(lstAudio.size() - 1);
        int start = lstAudio.size();
        lstAudio.addAll(items);
        // An empty page announces a range of zero items.
        notifyItemRangeInserted(start, items.size());
    }

    @Override
    public int getItemCount() {
        return lstAudio.size();
    }

    @Override
    public int getItemViewType(int position) {
        return lstAudio.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 1) {
            return new LoadHolder(inflater.inflate(R.layout.progress_dialog, parent, false));
        }
        return new AudioHolder(inflater.inflate(R.layout.item_online_audio, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A LoadHolder only shows the spinner, so there is nothing to bind.
        if (!(holder instanceof AudioHolder)) {
            return;
        }
        AudioHolder audioHolder = (AudioHolder) holder;
        AudioExtract audio = lstAudio.get(position);
        audioHolder.tvTitle.setText(audio.title);
        audioHolder.tvAuthor.setText(audio.author);
        audioHolder.tvDuration.setText(AppUtil.convertDuration(audio.duration));
        AppUtil.with(mContext).load(audio.resourceThumb).into(audioHolder.imgThumb);
        audioHolder.itemView.setOnClickListener(view ->
                mOnItemSelected.onClickItem(audio, audioHolder.getAdapterPosition()));
    }

    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    public static class AudioHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumb;
        public TextView tvTitle;
        public TextView tvAuthor;
        public TextView tvDuration;

        public AudioHolder(View view) {
            super(view);
            imgThumb = view.findViewById(R.id.img_thumb);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
