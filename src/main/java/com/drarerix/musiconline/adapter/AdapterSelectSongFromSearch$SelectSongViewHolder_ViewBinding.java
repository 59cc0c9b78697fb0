/*
 * Fills the five view fields of AdapterSelectSongFromSearch.SelectSongViewHolder from a row view,
 * using the same ids and view types as the select-song binding.
 */
package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterSelectSongFromSearch$SelectSongViewHolder_ViewBinding implements Unbinder {
    /**
     * Runs once per holder: a missing id or a view of another type throws here, with the quoted
     * field name in the message, rather than failing later at bind time.
     */
    public AdapterSelectSongFromSearch$SelectSongViewHolder_ViewBinding(AdapterSelectSongFromSearch.SelectSongViewHolder selectSongViewHolder, View view) {
        super();
        selectSongViewHolder.imgThumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'imgThumb'", CircleImageView.class);
        selectSongViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_song, "field 'tvTitle'", TextView.class);
        selectSongViewHolder.tv_duration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        selectSongViewHolder.ckbSelectSong = Utils.findRequiredViewAsType(view, R.id.ckb_select_song, "field 'ckbSelectSong'", CheckBox.class);
        selectSongViewHolder.parentLayout = Utils.findRequiredViewAsType(view, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    }
    
    /**
     * Nothing is cleared here, so the holder keeps its view references after unbind.
     */
    public void unbind() {
    }
}
