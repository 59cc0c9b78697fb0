/*
 * Binds the song list screen's views into its activity and attaches a click handler to the
 * play-all button. That handler hands the activity's current song list to the music service,
 * starting at the first song. It then starts the service in offline mode and opens the player
 * screen. If the list is empty, it only shows an error. Unbind clears the bound fields and the
 * button's listener, and throws if called twice.
 */
package com.drarerix.musiconline.ui.activity.song;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.nativeadsbig.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

public class ActivitySong_ViewBinding implements Unbinder {
  public ActivitySong target;

  public View view7f0a0097;

  @UiThread
  public ActivitySong_ViewBinding(ActivitySong target, View source) {
    this.target = target;

    View view;
    // btnBack and btnDelete are bound only as fields here; any click handling for them is set up
    // outside this binding.
    target.rv_song = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rv_song'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.tv_count_song_frgSong = Utils.findRequiredViewAsType(source, R.id.tv_count_song_frgSong, "field 'tv_count_song_frgSong'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", TemplateView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", ImageButton.class);
    // The play-all button needs no activity field, only a click target kept for unbind.
    view = Utils.findRequiredView(source, R.id.fab_play_all_song, "method 'onClick'");
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Plays the whole list starting from the first song
        ActivitySong song = target;
        // With an empty lstMusic nothing is sent to the service and no screen opens; the user only
        // sees the no-song error.
        if (song.lstMusic.size() > 0) {
          // The list is passed with start index 0, and songPos is then forced to 0 as well. The
          // current song is stopped before the service receives the offline action below, so
          // playback begins from the first entry of the new list.
          song.musicPlayerService.setListMusic(song.lstMusic, 0);
          MusicPlayerService musicPlayerService = song.musicPlayerService;
          musicPlayerService.songPos = 0;
          musicPlayerService.stopSong();
          // target is the activity, so it serves as the Context for both the service and the
          // player intents.
          Intent intent = new Intent(target, MusicPlayerService.class);
          intent.setAction("com.ionestarapp.musicplayer.ACTION.SETDATAOFFLINEPLAYER");
          song.startService(intent);
          // The player screen is opened right after the service is asked to load the list, without
          // waiting for any result from it.
          song.startActivity(new Intent(target, PlayerActivity.class));
        } else {
          AppUtil.error(song, song.getString(R.string.txt_no_song_to_play));
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitySong target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing target first lets the check above reject a second unbind.
    this.target = null;

    target.rv_song = null;
    target.progressBar = null;
    target.tv_count_song_frgSong = null;
    target.edtSearch = null;
    target.rvSearch = null;
    target.tvEmpty = null;
    target.btnBack = null;
    target.native_view = null;
    target.btnDelete = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
  }
}
