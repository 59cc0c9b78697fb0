package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlbumAdapter$GridHolder_ViewBinding implements Unbinder {
    public AlbumAdapter$GridHolder_ViewBinding(AlbumAdapter.GridHolder gridHolder, View view) {
        super();
        gridHolder.img_thumb = Utils.findRequiredViewAsType(view, 0x7f0a0441, "field 'img_thumb'", ImageView.class);
        gridHolder.tv_name_album = Utils.findRequiredViewAsType(view, 0x7f0a0993, "field 'tv_name_album'", TextView.class);
        gridHolder.tvCount = Utils.findRequiredViewAsType(view, 0x7f0a096e, "field 'tvCount'", TextView.class);
    }
    
    public void unbind() {
    }
}
