/*
 * Binds MusicOfflineFragment's RecyclerView: the constructor looks up rv_tab_offline in the
 * inflated view and stores it in rvLocal, and unbind clears both that field and the stored target.
 */
package com.drarerix.musiconline.ui.fragment.offlinemusic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

public class MusicOfflineFragment_ViewBinding implements Unbinder {
  private MusicOfflineFragment target;

  public MusicOfflineFragment_ViewBinding(MusicOfflineFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.rvLocal = Utils.findRequiredViewAsType(source, R.id.rv_tab_offline, "field 'rvLocal'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicOfflineFragment target = this.target;
    // Unbinding is allowed once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLocal = null;
  }
}
