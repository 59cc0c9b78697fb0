/*
 * Binds TrendingActivity's annotated fields to views in its layout and routes clicks on the
 * reload, back and search buttons to the activity's onClick through debouncing listeners. Two
 * field names differ from their ids: adView comes from adBanner and loadingView from progress_bar.
 * The three clicked views are held so unbind can detach them. Unbind also nulls the six activity
 * fields, and a second call throws.
 */
package com.drarerix.musiconline.ui.activity.trending;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public class TrendingActivity_ViewBinding implements Unbinder {
  public TrendingActivity target;

  public View view7f0a00a4;

  public View view7f0a00a8;

  public View view7f0a00bb;

  @UiThread
  public TrendingActivity_ViewBinding(TrendingActivity target, View source) {
    this.target = target;

    View view;
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", RecyclerView.class);
    // The lookup type must match the field's AdView type, or binding fails with an exception when
    // the screen is created.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adView'", AdView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rvNation = Utils.findRequiredViewAsType(source, R.id.rvNation, "field 'rvNation'", RecyclerView.class);
    // btnReload is both a field and a click target. It is found once, cast for the field, and the
    // same View is kept for the listener.
    view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onClick'");
    target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", TextView.class);
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'loadingView'", AVLoadingIndicatorView.class);
    // Back and search have no fields, so each is found only to attach a listener and is stored for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f0a00a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view7f0a00bb = view;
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
    TrendingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the guard above catch a repeated unbind.
    this.target = null;

    target.rvTrending = null;
    target.adView = null;
    target.root = null;
    target.rvNation = null;
    target.btnReload = null;
    target.loadingView = null;

    // Each listener holds the captured activity, so removing them lets go of it along with the
    // stored views.
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
    view7f0a00bb.setOnClickListener(null);
    view7f0a00bb = null;
  }
}
