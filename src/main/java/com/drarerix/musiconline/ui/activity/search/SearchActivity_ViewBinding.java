/*
 * Connects the search screen's layout to its activity. It finds nine views by id and stores them,
 * typed, in the activity's fields, then wires the back and clear buttons to the activity's
 * onClick. The two button views are kept so unbind can remove their listeners. Unbind nulls every
 * bound field and those views, and rejects a second call with an exception.
 */
package com.drarerix.musiconline.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View view7f0a00a8;

  public View view7f0a0089;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent from the source or the view is not
    // of the requested class. A layout change that renames or retypes one of these views breaks
    // binding at startup.
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    target.rv_video_search = Utils.findRequiredViewAsType(source, R.id.rv_video_search, "field 'rv_video_search'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // The loading screen's binding binds this same id as a ProgressBar. Each binding checks the
    // type only within its own layout, so here it must be the indicator widget.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.rvSearchSuggest = Utils.findRequiredViewAsType(source, R.id.rvSearchSuggest, "field 'rvSearchSuggest'", ListView.class);
    target.searchPlayerView = Utils.findRequiredViewAsType(source, R.id.searchPlayerView, "field 'searchPlayerView'", PlayerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btnSearch, "field 'btnSearch'", ImageView.class);
    // Back and clear have no activity fields, so each is found as a plain View just to attach a
    // listener, and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view7f0a00a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClick'");
    view7f0a0089 = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes the guard above catch a double unbind.
    this.target = null;

    target.mEdtSearch = null;
    target.rv_video_search = null;
    target.mTvEmpty = null;
    target.mProgressBar = null;
    target.rvSearchSuggest = null;
    target.searchPlayerView = null;
    target.adView = null;
    target.bannerContainer = null;
    target.btnSearch = null;

    // The listeners capture the activity, so they are removed along with the stored views.
    view7f0a00a8.setOnClickListener(null);
    view7f0a00a8 = null;
    view7f0a0089.setOnClickListener(null);
    view7f0a0089 = null;
  }
}
