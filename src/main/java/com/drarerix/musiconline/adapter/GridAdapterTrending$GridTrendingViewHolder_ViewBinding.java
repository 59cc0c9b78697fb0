package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the thumbnail, title and duration of a trending grid cell. Each ID must be present in the
 * cell layout with the listed type, or construction throws.
 */
public class GridAdapterTrending$GridTrendingViewHolder_ViewBinding implements Unbinder {
    public GridAdapterTrending$GridTrendingViewHolder_ViewBinding(GridAdapterTrending.GridTrendingViewHolder gridTrending, View view) {
        super();
        gridTrending.mThumb = Utils.findRequiredViewAsType(view, 0x7f0a0440, "field 'mThumb'", ImageView.class);
        gridTrending.tvTitle = Utils.findRequiredViewAsType(view, 0x7f0a099f, "field 'tvTitle'", TextView.class);
        gridTrending.tvDuration = Utils.findRequiredViewAsType(view, 0x7f0a098e, "field 'tvDuration'", TextView.class);
    }
    
    public void unbind() {
    }
}
