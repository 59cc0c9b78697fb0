/*
 * setData swaps in a copy of the caller's list and redraws. Each bind shows the title, the
 * formatted duration and the thumbnail through AppUtil.with. A tap on any row starts
 * TrendingActivity. No item or position is put in the Intent, so every tile leads to the same
 * screen.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.ui.activity.trending.TrendingActivity;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;

/**
 * Home grid of the chosen region's trending audio. A tap opens the trending screen, which shows
 * the same region's full list.
 */
public class GridAdapterTrending extends RecyclerView.Adapter<GridAdapterTrending.GridTrendingViewHolder> {
    public Context mContext;
    public ArrayList<AudioExtract> mList = new ArrayList<>();

    public GridAdapterTrending(Context context, OnTrendingClickItem onTrendingClickItem) {
        this.mContext = context;
    }

    /**
     * Has no methods; the adapter opens the trending screen itself.
     */
    public interface OnTrendingClickItem {
    }

    public void setData(ArrayList<AudioExtract> list) {
        // The list is copied, so changes to the caller's list show only after the next setData.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public GridTrendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GridTrendingViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_grid_trending, parent, false));
    }

    @Override
    public void onBindViewHolder(GridTrendingViewHolder holder, int position) {
        AudioExtract audio = mList.get(position);
        holder.tvTitle.setText(audio.title);
        holder.tvDuration.setText(AppUtil.convertDuration(audio.duration));
        // The thumbnail is loaded from resourceThumb into mThumb by way of AppUtil.with(mContext).
        AppUtil.with(mContext).load(audio.resourceThumb).into(holder.mThumb);
        // The activity is started from mContext, so the adapter needs a context that can start
        // activities, such as the hosting Activity.
        holder.itemView.setOnClickListener(view ->
                mContext.startActivity(new Intent(mContext, TrendingActivity.class)));
    }

    /**
     * Fields are filled by GridAdapterTrending$GridTrendingViewHolder_ViewBinding.
     */
    public class GridTrendingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_thumb)
        public ImageView mThumb;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_duration)
        public TextView tvDuration;

        public GridTrendingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
