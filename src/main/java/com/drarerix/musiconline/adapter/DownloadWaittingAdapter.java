/*
 * Shows the download queue. Each entry of lst is either an AudioExtract, drawn as a row with
 * title, duration and thumbnail, or null, drawn as a progress row. getItemViewType maps null to
 * type 1, and onCreateViewHolder picks the layout from that type. A row's delete button removes
 * its queue entry through the DownloadMp3Service held by the DownloadingFragment and reloads the
 * waiting list from the service.
 */
package com.drarerix.musiconline.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.service.DownloadMp3Service;
import com.drarerix.musiconline.ui.fragment.downloading.DownloadingFragment;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

public class DownloadWaittingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field is static, so every instance shares it, and the newest constructor call replaces
     * the context that all adapters inflate and load images with.
     */
    public static Context context;
    public ArrayList<AudioExtract> lst;
    public OnItemWaitDownloadClick onItemSelected;
    
    public DownloadWaittingAdapter(Context context, ArrayList<AudioExtract> lst, OnItemWaitDownloadClick onItemSelected) {
        super();
        DownloadWaittingAdapter.context = context;
        this.lst = lst;
        this.onItemSelected = onItemSelected;
    }
    
    @Override
    public int getItemCount() {
        return this.lst.size();
    }
    
    @Override
    public int getItemViewType(int i) {
        // A null entry yields type 1 (progress row); any item yields type 0.
        return (this.lst.get(i) == null) ? 1 : 0;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A progress row (a null entry) has nothing to bind.
        if (holder instanceof LoadHolder) return;
        VideoHolder videoHolder = (VideoHolder) holder;
        AudioExtract extract = this.lst.get(i);
        videoHolder.tv_title.setText(extract.title);
        // The author view shows the formatted duration rather than an author.
        videoHolder.tv_author.setText(AppUtil.convertDuration(extract.duration));
        AppUtil.with(context.getApplicationContext()).load(extract.resourceThumb).into(videoHolder.img_thumb);
        // Removes the item from the download queue and refreshes the waiting list
        videoHolder.btnDelete.setOnClickListener(view -> {
            OnItemWaitDownloadClick listener = this.onItemSelected;
            if (listener != null) {
                // The listener must be a DownloadingFragment, because its downloadService field is
                // read through this cast; any other implementation throws ClassCastException here.
                DownloadMp3Service downloadService = ((DownloadingFragment) listener).downloadService;
                // The row is deleted by its database id before the queue is read back, so the
                // refreshed list no longer holds it.
                downloadService.downloadDao.deleteQueeDownload(extract.dbID);
                downloadService.downloadingFragment.setDataWaiting(downloadService.getListQuee());
            }
        });
        // The entry at position 0 is collapsed and hidden
        if (i == 0) {
            // A null entry at position 0 is a progress row that returns earlier, so it is not
            // collapsed.
            if (this.lst.size() > 0) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        } else {
            // Other positions restore visibility and full-width, wrap-content params, since a
            // recycled holder may have been collapsed at position 0.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch(i) {
            case 0: {
                return new VideoHolder(inflater.inflate(R.layout.item_video_waiting, group, false));
            }
            // Every type other than 0 gets the progress layout.
            default: {
                return new LoadHolder(inflater.inflate(R.layout.progress_dialog, group, false));
            }
        }
    }
    
    
    /**
     * Has no methods; the delete handler uses it only for a null check and as a cast target.
     */
    public interface OnItemWaitDownloadClick {
    }


    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        public ImageButton btnDelete;
        public ImageView img_thumb;
        public ConstraintLayout root_waiting;
        public TextView tv_author;
        public TextView tv_title;
        
        
        @SuppressLint("WrongViewCast")
        public VideoHolder(View view) {
            super(view);
            this.tv_title = view.findViewById(R.id.tv_name);
            this.tv_author = view.findViewById(R.id.tv_author);
            this.img_thumb = view.findViewById(R.id.img_thumbnail);
            this.btnDelete = view.findViewById(R.id.btn_delete);
            this.root_waiting = view.findViewById(R.id.root_waiting);
        }
    }

}
