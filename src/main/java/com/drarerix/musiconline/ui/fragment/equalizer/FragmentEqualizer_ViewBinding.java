/*
 * Connects FragmentEqualizer's fields to the views of its layout and wires the save-preset click.
 * The constructor looks up each view by id, checks its type and stores it in the target's field.
 * unbind reverses this by nulling every field and removing the click listener, and it may run only
 * once per binding.
 */
package com.drarerix.musiconline.ui.fragment.equalizer;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.widget.VerticalSeekBar;

/**
 * Binds FragmentEqualizer's views; the save button opens the save preset dialog.
 */
public class FragmentEqualizer_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public FragmentEqualizer target;
  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  public View viewSavePreset;

  @UiThread
  public FragmentEqualizer_ViewBinding(FragmentEqualizer target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or has another view type; the quoted
    // text names the field in that error message.
    target.tv_slider1 = Utils.findRequiredViewAsType(source, R.id.tv_slider1, "field 'tv_slider1'", TextView.class);
    target.tv_slider2 = Utils.findRequiredViewAsType(source, R.id.tv_slider2, "field 'tv_slider2'", TextView.class);
    target.tv_slider3 = Utils.findRequiredViewAsType(source, R.id.tv_slider3, "field 'tv_slider3'", TextView.class);
    target.tv_slider4 = Utils.findRequiredViewAsType(source, R.id.tv_slider4, "field 'tv_slider4'", TextView.class);
    target.tv_slider5 = Utils.findRequiredViewAsType(source, R.id.tv_slider5, "field 'tv_slider5'", TextView.class);
    target.sw_equalizer = Utils.findRequiredViewAsType(source, R.id.sw_equalizer, "field 'sw_equalizer'", Switch.class);
    target.spiner = Utils.findRequiredViewAsType(source, R.id.spiner, "field 'spiner'", Spinner.class);
    // The view is found once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.img_save_preset, "field 'img_save_preset' and method 'showDialogSavePreset'");
    target.img_save_preset = Utils.castView(view, R.id.img_save_preset, "field 'img_save_preset'", ImageView.class);
    viewSavePreset = view;
    // The debouncing listener drops further clicks until the main thread runs its re-enable post,
    // so a double tap opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showDialogSavePreset();
      }
    });
    target.slider1 = Utils.findRequiredViewAsType(source, R.id.slider1, "field 'slider1'", VerticalSeekBar.class);
    target.slider2 = Utils.findRequiredViewAsType(source, R.id.slider2, "field 'slider2'", VerticalSeekBar.class);
    target.slider3 = Utils.findRequiredViewAsType(source, R.id.slider3, "field 'slider3'", VerticalSeekBar.class);
    target.slider4 = Utils.findRequiredViewAsType(source, R.id.slider4, "field 'slider4'", VerticalSeekBar.class);
    target.slider5 = Utils.findRequiredViewAsType(source, R.id.slider5, "field 'slider5'", VerticalSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEqualizer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind hits the check above.
    this.target = null;

    target.tv_slider1 = null;
    target.tv_slider2 = null;
    target.tv_slider3 = null;
    target.tv_slider4 = null;
    target.tv_slider5 = null;
    target.sw_equalizer = null;
    target.spiner = null;
    target.img_save_preset = null;
    target.slider1 = null;
    target.slider2 = null;
    target.slider3 = null;
    target.slider4 = null;
    target.slider5 = null;
    // Removing the listener drops the view's reference to target, which the anonymous listener
    // holds.
    viewSavePreset.setOnClickListener(null);
    viewSavePreset = null;
  }
}
