/*
 * Connects ListSongActivity to its layout. The constructor looks up each required view in source,
 * stores it in the activity's field, and attaches debounced click handlers to the play-all, more
 * and add-song buttons. It keeps those three views so unbind() can detach them. The handlers read
 * the activity's lstAudio, musicPlayerService, popup and playlist at click time, not at binding
 * time. unbind() must follow the constructor and undoes it by nulling every bound field and
 * listener.
 */
package com.drarerix.musiconline.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.addsong.AddSongFavoriteActivity;
import com.drarerix.musiconline.utils.AppUtil;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ListSongActivity_ViewBinding implements Unbinder {

    public ListSongActivity target;
    /**
     * These three hold the clickable views so unbind() can remove their listeners, which keep a
     * reference to the activity.
     */
    public View view7f0a00b6;
    public View view7f0a0091;
    public View view7f0a0083;

    @UiThread
    public ListSongActivity_ViewBinding(ListSongActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if source lacks the id or the view has a different type, so the
        // layout must contain every view bound here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_countSong = Utils.findRequiredViewAsType(source, R.id.tv_countSong, "field 'tv_countSong'", TextView.class);
        target.rvListSong = Utils.findRequiredViewAsType(source, R.id.rv_listSong, "field 'rvListSong'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.btn_playAll, "field 'btnPlayAll' and method 'onListenAll'");
        target.btnPlayAll = Utils.castView(view, R.id.btn_playAll, "field 'btnPlayAll'", TextView.class);
        view7f0a00b6 = view;
        // Debounced so that a quick double tap runs this handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // A null or empty list shows the no-song error; a non-empty list with no bound
                // service does nothing at all.
                if (target.lstAudio != null && target.lstAudio.size() > 0) {
                    if (target.musicPlayerService != null) {
                        // The queue is replaced from index 0 and the current song is stopped
                        // before the service intent is sent. The service therefore already holds
                        // the new queue at position 0 when the SETDATAOFFLINEPLAYER intent
                        // arrives, since that intent is delivered later.
                        target.musicPlayerService.setListMusic(target.lstAudio, 0);
                        target.musicPlayerService.songPos = 0;
                        target.musicPlayerService.stopSong();
                        Intent serviceIntent = new Intent(target, MusicPlayerService.class);
                        serviceIntent.setAction("com.ionestarapp.musicplayer.ACTION.SETDATAOFFLINEPLAYER");
                        target.startService(serviceIntent);
                        Intent playerIntent = new Intent(target, PlayerActivity.class);
                        playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        target.startActivity(playerIntent);
                    }
                } else {
                    AppUtil.error(target, target.getString(R.string.txt_no_song_to_play));
                }
            }
        });
        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'imgThumb'", CircleImageView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'OnClickSort'");
        target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageButton.class);
        view7f0a0091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Without a popup there is nothing to show, so the click is ignored.
                if (target.popup == null) {
                    return;
                }
                // Menu item at index 1 is hidden when there is no playlist, or when the playlist
                // is named RECENTLY_ADDED, MOST_PLAYED or LAST_PLAYED. It is shown for any other
                // name; for example, a playlist named Road trip shows it.
                if (target.playlist == null) {
                    target.popup.getMenu().getItem(1).setVisible(false);
                } else {
                    if (target.playlist.name.equals("RECENTLY_ADDED") ||
                            target.playlist.name.equals("MOST_PLAYED") ||
                            target.playlist.name.equals("LAST_PLAYED")) {
                        target.popup.getMenu().getItem(1).setVisible(false);
                    } else {
                        target.popup.getMenu().getItem(1).setVisible(true);
                    }
                }
                // show() throws IllegalStateException when the popup has no anchor view.
                target.popup.show();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_addSong, "field 'btnAddSong' and method 'onClickAddSong'");
        target.btnAddSong = Utils.castView(view, R.id.btn_addSong, "field 'btnAddSong'", Button.class);
        view7f0a0083 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The playlist goes under the FAVORITE_DATA key as it is, so a null playlist sends
                // a null extra.
                target.startActivity(new Intent(target, AddSongFavoriteActivity.class)
                        .putExtra("FAVORITE_DATA", target.playlist));
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", FrameLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing the field first means a repeated call finds null and
        // returns without touching views that are already cleared.
        ListSongActivity target = this.target;
        if (target != null) {
            this.target = null;

            // Once these are nulled, the activity no longer holds its views, and any later use of
            // them in the activity sees null.
            target.mToolbar = null;
            target.tv_title = null;
            target.tv_countSong = null;
            target.rvListSong = null;
            target.btnPlayAll = null;
            target.imgThumb = null;
            target.root = null;
            target.btnMore = null;
            target.btnAddSong = null;
            target.tvEmpty = null;
            target.adView = null;
            target.loadingView = null;
            // Removing the listeners drops the views' references to the handlers, which capture
            // the activity.
            view7f0a00b6.setOnClickListener(null);
            view7f0a00b6 = null;
            view7f0a0091.setOnClickListener(null);
            view7f0a0091 = null;
            view7f0a0083.setOnClickListener(null);
            view7f0a0083 = null;
        }
    }
}
