/*
 * Fills the album grid holder's thumbnail, name and count views from a grid cell view. The name
 * field is read from the tv_name id, and a missing or wrongly typed view throws at construction.
 */
package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

public class AlbumAdapter$GridHolder_ViewBinding implements Unbinder {
    public AlbumAdapter$GridHolder_ViewBinding(AlbumAdapter.GridHolder gridHolder, View view) {
        super();
        gridHolder.img_thumb = Utils.findRequiredViewAsType(view, R.id.img_thumb_album, "field 'img_thumb'", ImageView.class);
        gridHolder.tv_name_album = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name_album'", TextView.class);
        gridHolder.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'tvCount'", TextView.class);
    }
    
    public void unbind() {
    }
}
