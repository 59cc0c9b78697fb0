/*
 * Fills the trending grid holder's thumbnail, title and duration views from a cell view by id,
 * throwing with the quoted field name if an id is missing or a view has another type.
 */
package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

public class GridAdapterTrending$GridTrendingViewHolder_ViewBinding implements Unbinder {
    public GridAdapterTrending$GridTrendingViewHolder_ViewBinding(GridAdapterTrending.GridTrendingViewHolder gridTrending, View view) {
        super();
        gridTrending.mThumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'mThumb'", ImageView.class);
        gridTrending.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        gridTrending.tvDuration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    }
    
    public void unbind() {
    }
}
