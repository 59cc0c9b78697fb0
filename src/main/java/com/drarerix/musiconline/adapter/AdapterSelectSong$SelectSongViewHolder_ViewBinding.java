/*
 * Binds the views of one select-song list row to the fields of
 * AdapterSelectSong.SelectSongViewHolder, looking each one up by id in the row view and casting it
 * to the field's type.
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

public class AdapterSelectSong$SelectSongViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup throws, with the quoted field name in its message, when the id is missing or the
     * view has another type, so the row layout must contain all five ids.
     */
    public AdapterSelectSong$SelectSongViewHolder_ViewBinding(AdapterSelectSong.SelectSongViewHolder selectSongViewHolder, View view) {
        super();
        selectSongViewHolder.imgThumb = Utils.findRequiredViewAsType(view, R.id.img_thumb, "field 'imgThumb'", CircleImageView.class);
        selectSongViewHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title_song, "field 'tvTitle'", TextView.class);
        selectSongViewHolder.tv_duration = Utils.findRequiredViewAsType(view, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        selectSongViewHolder.ckbSelectSong = Utils.findRequiredViewAsType(view, R.id.ckb_select_song, "field 'ckbSelectSong'", CheckBox.class);
        selectSongViewHolder.parentLayout = Utils.findRequiredViewAsType(view, R.id.parent_layout, "field 'parentLayout'", ConstraintLayout.class);
    }
    
    public void unbind() {
    }
}
