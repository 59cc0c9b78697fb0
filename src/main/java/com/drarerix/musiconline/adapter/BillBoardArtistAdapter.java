/*
 * Lists chart artists with rank, name, weeks on chart, a trend icon and a thumbnail loaded through
 * Glide, and passes the tapped artist to OnBillBoardItemClickListener. typeVisible decides whether
 * the list is capped at six rows or shown whole, and onBindViewHolder colors the first five rank
 * numbers.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.drarerix.musiconline.R;
import com.drarerix.musiconline.model.BillBoardArtist;
import com.drarerix.musiconline.utils.AppUtil;
import com.google.android.material.imageview.ShapeableImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class BillBoardArtistAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public OnBillBoardItemClickListener mListener;
    public ArrayList<BillBoardArtist> lst;
    /**
     * A value of 0 caps the visible rows at six; any other value shows every artist in lst.
     */
    public int typeVisible;
    
    public BillBoardArtistAdapter(Context mContext, OnBillBoardItemClickListener mListener, int typeVisible) {
        super();
        // The list starts empty, so no rows show until artists are put into lst.
        this.lst = new ArrayList<>();
        this.typeVisible = typeVisible;
        this.mContext = mContext;
        this.mListener = mListener;
    }
    
    // With typeVisible 0 only the first six artists are shown
    @Override
    public int getItemCount() {
        // For example, 10 artists give 6 rows with typeVisible 0 and 10 rows with 1, while 4
        // artists give 4 rows either way.
        return (this.typeVisible != 0) ? this.lst.size() : Math.min(this.lst.size(), 6);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BillBoardArtistViewHolder viewHolder = (BillBoardArtistViewHolder) holder;
        BillBoardArtist artist = this.lst.get(i);
        // Ranks are 1-based, so position 0 shows 1.
        viewHolder.tvNumber.setText(String.valueOf(i + 1));
        viewHolder.tvArtist.setText(artist.artistName);
        // Builds text such as "5 " followed by the localized week_on_trend string.
        viewHolder.tvWekOnTrend.setText(artist.weekOnChart + " " + this.mContext.getString(R.string.week_on_trend));
        // Trend codes 1, 2 and 3 select the up, down and re-entry icons; any other shows none.
        switch(artist.trendCode) {
            case 3: {
                viewHolder.imgTrendUp.setImageResource(R.drawable.ic_reentry);
                break;
            }
            case 2: {
                viewHolder.imgTrendUp.setImageResource(R.drawable.ic_down_trend);
                break;
            }
            case 1: {
                viewHolder.imgTrendUp.setImageResource(R.drawable.ic_up_trend);
                break;
            }
            default: {
                viewHolder.imgTrendUp.setImageDrawable(null);
            }
        }
        try {
            // Loads the thumbnail URL as a drawable into the round image, falling back to
            // ic_artist if the load fails.
            RequestManager manager = AppUtil.with(this.mContext);
            // new URL throws MalformedURLException for a string it cannot parse, which sends the
            // row to the catch branch.
            URL url = new URL(artist.thumbNail);
            RequestBuilder<Drawable> builder = manager.asDrawable();
            builder.load(url);
            builder.error(R.drawable.ic_artist).into(viewHolder.imgThumb);
        } catch(MalformedURLException ignoredException) {
            // An invalid thumbnail URL shows the error image in place of a recycled row's one
            AppUtil.with(this.mContext).load(R.drawable.ic_artist).into(viewHolder.imgThumb);
        }
        // Positions 0 to 4 each get their own rank color, and every later row is set back to black
        // so a recycled holder does not keep a top-five color.
        if(i == 0) {
            viewHolder.tvNumber.setTextColor(Color.parseColor("#fa8334"));
        } else if(i == 1) {
            viewHolder.tvNumber.setTextColor(Color.parseColor("#2cb016"));
        } else if(i == 2) {
            viewHolder.tvNumber.setTextColor(Color.parseColor("#ffe882"));
        } else if(i == 3) {
            viewHolder.tvNumber.setTextColor(Color.parseColor("#388697"));
        } else if(i == 4) {
            viewHolder.tvNumber.setTextColor(Color.parseColor("#271033"));
        } else {
            viewHolder.tvNumber.setTextColor(Color.parseColor("#000000"));
        }
        // The listener is called without a null check, so it must be non-null before any row is
        // tapped; it receives the artist object bound here.
        viewHolder.itemView.setOnClickListener(view -> mListener.onClickArtistBillboard(artist));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // Inflates from the adapter's context rather than the parent's, with attachToRoot false.
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.item_billboard_artist, group, false);
        return new BillBoardArtistViewHolder(view);
    }
    
    
    public static interface OnBillBoardItemClickListener {
        
        
        void onClickArtistBillboard(BillBoardArtist artist);
    }


    /**
     * Its fields are filled by ButterKnife through the
     * BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding class, which needs all five
     * annotated ids to exist in item_billboard_artist.
     */
    public class BillBoardArtistViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_thumb)
        public ShapeableImageView imgThumb;
        @BindView(R.id.img_trend_up)
        public ImageView imgTrendUp;
        @BindView(R.id.tv_artist)
        public TextView tvArtist;
        @BindView(R.id.tv_number)
        public TextView tvNumber;
        @BindView(R.id.tv_week_on_trend)
        public TextView tvWekOnTrend;
        
        public BillBoardArtistViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
