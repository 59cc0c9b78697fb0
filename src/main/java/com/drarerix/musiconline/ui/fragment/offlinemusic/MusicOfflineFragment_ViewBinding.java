package com.drarerix.musiconline.ui.fragment.offlinemusic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

public class MusicOfflineFragment_ViewBinding implements Unbinder {
  /**
   * Fails at binding if the layout has no rv_tab_offline view.
   */
  public MusicOfflineFragment_ViewBinding(MusicOfflineFragment target, View source) {
    target.rvLocal = Utils.findRequiredViewAsType(source, R.id.rv_tab_offline, "field 'rvLocal'", RecyclerView.class);
  }

  /**
   * Releases nothing, so rvLocal keeps its view reference.
   */
  @Override
  public void unbind() {
  }
}
