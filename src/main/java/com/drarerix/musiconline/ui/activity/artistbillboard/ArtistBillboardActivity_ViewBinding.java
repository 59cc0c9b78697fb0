/*
 * Looks up the artist RecyclerView and the back button in source, writes the list into the
 * activity's field and wires the button. unbind detaches the listener and drops the activity
 * reference.
 */
package com.drarerix.musiconline.ui.activity.artistbillboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;

/**
 * Binds the artist list and the back button, whose click goes to the activity's no-argument
 * onClick.
 */
public class ArtistBillboardActivity_ViewBinding implements Unbinder {
  public ArtistBillboardActivity target;

  public View viewBtnBack;

  @UiThread
  public ArtistBillboardActivity_ViewBinding(ArtistBillboardActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from source, naming the field or method in
    // its message.
    target.rvArtist = Utils.findRequiredViewAsType(source, R.id.rvArtist, "field 'rvArtist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    viewBtnBack = view;
    // The debouncing listener drops further clicks until its posted reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistBillboardActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
