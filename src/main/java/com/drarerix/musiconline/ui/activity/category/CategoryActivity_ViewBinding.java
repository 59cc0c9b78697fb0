/*
 * Copies the views of a CategoryActivity layout into the activity's fields and attaches debouncing
 * click listeners to btnSearch and btnBack. The constructor runs every lookup up front, so the
 * view it is given must already hold all these ids. unbind detaches the listeners and drops the
 * target, and may be called only once.
 */
package com.drarerix.musiconline.ui.activity.category;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds CategoryActivity views. btnSearch and btnBack both go to the activity's onClick, which
 * switches on the view id.
 */
public class CategoryActivity_ViewBinding implements Unbinder {
  public CategoryActivity target;

  public View viewBtnSearch;

  public View viewBtnBack;

  @UiThread
  public CategoryActivity_ViewBinding(CategoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", LinearLayout.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.imgArtist = Utils.findRequiredViewAsType(source, R.id.imgArtist, "field 'imgArtist'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSearch, "method 'onClick'");
    // The view is kept so that unbind can detach its listener later.
    viewBtnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBtnBack = view;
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
    CategoryActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the click listeners are removed; the activity's view fields keep their references.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
