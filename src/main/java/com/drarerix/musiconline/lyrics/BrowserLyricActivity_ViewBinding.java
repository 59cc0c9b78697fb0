/*
 * Binds the views of a BrowserLyricActivity to its fields and sends clicks on four of those views
 * to its OnClick method, following ButterKnife's Unbinder contract. The constructor looks up each
 * required view in the source view, casts it to the field's type and stores it on the target. The
 * four clickable views are also kept in this object's own fields so that unbind can later detach
 * their listeners. unbind clears both the target's fields and the listeners, and a second call
 * throws IllegalStateException.
 */
package com.drarerix.musiconline.lyrics;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.drarerix.musiconline.R;

public class BrowserLyricActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null and treats that null as the
   * already-unbound marker.
   */
  public BrowserLyricActivity target;

  /**
   * The view7f0a… fields hold the clickable views only so that unbind can remove their click
   * listeners.
   */
  public View view7f0a0087;

  public View view7f0a009f;

  public View view7f0a0084;

  public View view7f0a0082;

  public BrowserLyricActivity_ViewBinding(final BrowserLyricActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent or the view has another type; the quoted text
    // describes the field in that failure message.
    target.webviewLyric = Utils.findRequiredViewAsType(source, R.id.webview_lyric_preview, "field 'webviewLyric'", WebView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.view_loading_lyric, "field 'loadingView'", BootstrapProgressBar.class);
    target.viewAskSaveLyric = Utils.findRequiredViewAsType(source, R.id.view_ask_save_lyrics, "field 'viewAskSaveLyric'", ConstraintLayout.class);
    target.tooltipCopy = Utils.findRequiredViewAsType(source, R.id.tooltip_copy, "field 'tooltipCopy'", LinearLayout.class);
    target.tvPreviewLyric = Utils.findRequiredViewAsType(source, R.id.tv_preview_lyric, "field 'tvPreviewLyric'", TextView.class);
    // Clickable views are first found as plain View so that one object can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_save_lyric, "field 'btnCancelSave' and method 'OnClick'");
    target.btnCancelSave = Utils.castView(view, R.id.btn_cancel_save_lyric, "field 'btnCancelSave'", TextView.class);
    view7f0a0087 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_lyric, "field 'btnSaveLyric' and method 'OnClick'");
    target.btnSaveLyric = Utils.castView(view, R.id.btn_save_lyric, "field 'btnSaveLyric'", TextView.class);
    view7f0a009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'OnClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    view7f0a0084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // tooltip_copy is already bound to tooltipCopy above; it is looked up again here only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.tooltip_copy, "method 'OnClick'");
    view7f0a0082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BrowserLyricActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewLyric = null;
    target.loadingView = null;
    target.viewAskSaveLyric = null;
    target.tooltipCopy = null;
    target.tvPreviewLyric = null;
    target.btnCancelSave = null;
    target.btnSaveLyric = null;
    target.btnBack = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    view7f0a0087.setOnClickListener(null);
    view7f0a0087 = null;
    view7f0a009f.setOnClickListener(null);
    view7f0a009f = null;
    view7f0a0084.setOnClickListener(null);
    view7f0a0084 = null;
    view7f0a0082.setOnClickListener(null);
    view7f0a0082 = null;
  }
}
