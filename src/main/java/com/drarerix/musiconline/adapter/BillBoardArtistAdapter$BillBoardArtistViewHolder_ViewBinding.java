/*
 * Binds the five views of a billboard artist row to
 * BillBoardArtistAdapter.BillBoardArtistViewHolder, whose constructor triggers it through
 * ButterKnife.bind.
 */
package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

import com.google.android.material.imageview.ShapeableImageView;

public class BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding implements Unbinder {
    /**
     * The thumbnail is cast to ShapeableImageView, so the layout's img_thumb must be that type.
     * tvWekOnTrend comes from the tv_week_on_trend id, and any missing id throws here with the
     * quoted field name.
     */
    public BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding(BillBoardArtistAdapter.BillBoardArtistViewHolder billBoardArtistViewHolder, View view) {
        super();
        billBoardArtistViewHolder.tvNumber = Utils.findRequiredViewAsType(view, R.id.tv_number, "field 'tvNumber'", TextView.class);
        billBoardArtistViewHolder.tvArtist = Utils.findRequiredViewAsType(view, R.id.tv_artist, "field 'tvArtist'", TextView.class);
        billBoardArtistViewHolder.imgThumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'imgThumb'", ShapeableImageView.class);
        billBoardArtistViewHolder.imgTrendUp = Utils.findRequiredViewAsType(view, R.id.img_trend_up, "field 'imgTrendUp'", ImageView.class);
        billBoardArtistViewHolder.tvWekOnTrend = Utils.findRequiredViewAsType(view, R.id.tv_week_on_trend, "field 'tvWekOnTrend'", TextView.class);
    }
    
    public void unbind() {
    }
}
