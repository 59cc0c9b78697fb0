/*
 * ButterKnife view binding for TabOfflineAdapter.TabHolder. The constructor fills the holder's
 * three view fields from the row view by ID, and unbind sets them back to null. unbind works once
 * per binding, because it clears target and throws on a second call.
 */
package com.drarerix.musiconline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

public class TabOfflineAdapter$TabHolder_ViewBinding implements Unbinder {
  protected TabOfflineAdapter.TabHolder target;

  @UiThread
  public TabOfflineAdapter$TabHolder_ViewBinding(@NonNull TabOfflineAdapter.TabHolder target,
      @NonNull View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'imgThumb'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabOfflineAdapter.TabHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvTitle = null;
    target.tvCount = null;
  }
}
