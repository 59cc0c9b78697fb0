/*
 * Looks up the playlist screen's views by id in a source view, stores them in the activity's
 * fields, and routes clicks on the add-playlist button and the back button to the activity's
 * single onClick through debouncing listeners. The two clicked views are kept in fields so unbind
 * can detach their listeners. Unbind nulls the activity fields and those views, and throws if it
 * is called a second time.
 */
package com.drarerix.musiconline.ui.activity.playlist;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

public class ActivityPlaylist_ViewBinding implements Unbinder {
  public ActivityPlaylist target;

  public View view7f0a00a6;

  public View view7f0a0084;

  @UiThread
  public ActivityPlaylist_ViewBinding(ActivityPlaylist target, View source) {
    this.target = target;

    View view;
    // The add button is both a field and a click target. It is found once as a plain View, cast
    // for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist' and method 'onClick'");
    target.btn_add_new_playlist = Utils.castView(view, R.id.btn_add_new_playlist, "field 'btn_add_new_playlist'", Button.class);
    view7f0a00a6 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onClick,
    // which tells the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_favorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rv_favorite'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.rvMostPlaylist = Utils.findRequiredViewAsType(source, R.id.rvMostPlaylist, "field 'rvMostPlaylist'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    // The back button has no activity field, so the only reference to it is the view field used
    // later to detach its listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f0a0084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPlaylist target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing anything makes any later unbind fail the null check rather
    // than touch released views.
    this.target = null;

    target.btn_add_new_playlist = null;
    target.rv_favorite = null;
    target.root = null;
    target.emptyView = null;
    target.rvMostPlaylist = null;
    target.adView = null;

    // Removing the listeners drops the anonymous classes' hold on the captured activity.
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
  }
}
