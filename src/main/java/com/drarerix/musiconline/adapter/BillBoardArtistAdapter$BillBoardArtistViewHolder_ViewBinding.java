package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;

public class BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding implements Unbinder {
    public BillBoardArtistAdapter$BillBoardArtistViewHolder_ViewBinding(BillBoardArtistAdapter.BillBoardArtistViewHolder billBoardArtistViewHolder, View view) {
        super();
        billBoardArtistViewHolder.tvNumber = Utils.findRequiredViewAsType(view, 0x7f0a0973, "field 'tvNumber'", TextView.class);
        billBoardArtistViewHolder.tvArtist = Utils.findRequiredViewAsType(view, 0x7f0a096c, "field 'tvArtist'", TextView.class);
        // Each lookup throws when the view is absent or of another type, so a broken layout fails
        // when the row is created instead of showing blank.
        billBoardArtistViewHolder.imgThumb = Utils.findRequiredViewAsType(view, 0x7f0a0440, "field 'imgThumb'", ShapeableImageView.class);
        billBoardArtistViewHolder.imgTrendUp = Utils.findRequiredViewAsType(view, 0x7f0a0442, "field 'imgTrendUp'", ImageView.class);
        billBoardArtistViewHolder.tvWekOnTrend = Utils.findRequiredViewAsType(view, 0x7f0a097b, "field 'tvWekOnTrend'", TextView.class);
    }
    
    public void unbind() {
    }
}
