/*
 * Connects PlayerActivity to its layout. The constructor finds every required view in source,
 * stores it in the activity's field and attaches debounced click handlers. Nine of the ten
 * clickable views forward the clicked view to target.onClickControl, while btnFavorite toggles the
 * current song in the favorites table and updates its icon. Each clickable view is kept in a field
 * so unbind(), which must follow the constructor, can remove its listener after nulling the
 * activity's view fields.
 */
package com.drarerix.musiconline.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.widget.SwipeViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class PlayerActivity_ViewBinding implements Unbinder {

    /**
     * Cleared at the start of unbind(), so a second call sees null and skips all the clearing.
     */
    public PlayerActivity target;
    /**
     * Ten fields, one per clickable view, so unbind() can detach the handlers that capture the
     * activity.
     */
    public View view7f0a009b;
    public View view7f0a0092;
    public View view7f0a0099;
    public View view7f0a00bf;
    public View view7f0a00b0;
    public View view7f0a00b4;
    public View view7f0a00b2;
    public View view7f0a0084;
    public View view7f0a00af;
    public View viewDownload;

    /**
     * Must run on the UI thread. The handlers read target's fields only when clicked, so
     * musicPlayerService may be set after binding, as long as it is set before the favorite button
     * is pressed.
     */
    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when source lacks the id or the view is of another type, so the
        // layout must hold every view bound here.
        target.pagerControl = Utils.findRequiredViewAsType(source, R.id.pagerControl, "field 'pagerControl'", SwipeViewPager.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);

        // The description strings only label binding errors.
        view = Utils.findRequiredView(source, R.id.btn_priveBig, "field 'btn_priveBig' and method 'onClickControl'");
        target.btn_priveBig = Utils.castView(view, R.id.btn_priveBig, "field 'btn_priveBig'", ImageView.class);
        view7f0a009b = view;
        // The debounced handler passes the clicked view to onClickControl, the one method shared
        // by all nine control buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_NextBig, "field 'btn_NextBig' and method 'onClickControl'");
        target.btn_NextBig = Utils.castView(view, R.id.btn_NextBig, "field 'btn_NextBig'", ImageView.class);
        view7f0a0092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_playPause, "field 'btn_playPause' and method 'onClickControl'");
        target.btn_playPause = Utils.castView(view, R.id.btn_playPause, "field 'btn_playPause'", ImageView.class);
        view7f0a0099 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_shuffle, "field 'btn_shuffle' and method 'onClickControl'");
        target.btn_shuffle = Utils.castView(view, R.id.btn_shuffle, "field 'btn_shuffle'", ImageView.class);
        view7f0a00bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_loop, "field 'btn_loop' and method 'onClickControl'");
        target.btn_loop = Utils.castView(view, R.id.btn_loop, "field 'btn_loop'", ImageView.class);
        view7f0a00b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        // Views bound without a click handler need no extra field; unbind() only nulls them in the
        // activity.
        target.tv_timePlaying = Utils.findRequiredViewAsType(source, R.id.tv_timePlaying, "field 'tv_timePlaying'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_artist = Utils.findRequiredViewAsType(source, R.id.tv_artist, "field 'tv_artist'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_nowPlaying, "field 'btn_now_Playing' and method 'onClickControl'");
        target.btn_now_Playing = Utils.castView(view, R.id.btn_nowPlaying, "field 'btn_now_Playing'", ImageView.class);
        view7f0a00b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onClickControl'");
        target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
        view7f0a00b2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'onClickControl'");
        target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", ImageView.class);
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        target.rv_nowPlaying = Utils.findRequiredViewAsType(source, R.id.rv_nowPlaying, "field 'rv_nowPlaying'", RecyclerView.class);
        target.seekBarSmall = Utils.findRequiredViewAsType(source, R.id.seekBarSmall, "field 'seekBarSmall'", AppCompatSeekBar.class);

        // btnBack is an ImageButton, unlike the ImageView controls above, but it goes through the
        // same onClickControl.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickControl'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        view7f0a0084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickControl(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite' and method 'onAddToFavorite'");
        target.btnFavorite = Utils.castView(view, R.id.btnFavorite, "field 'btnFavorite'", ImageButton.class);
        view7f0a00af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The favorites are reloaded from songListDao on each click, so the check below
                // uses the stored state rather than an earlier list.
                MusicPlayerService musicPlayerService = target.musicPlayerService;
                // Assigning into the service's lstLoveSong replaces that list for every other
                // reader of the field.
                musicPlayerService.lstLoveSong = musicPlayerService.songListDao.getAllFavoriteSong();
                // Is the current song already among the favorites?
                boolean isFavorite = false;
                // Linear search by id. With favorite ids [3, 7] and current song id 7, the loop
                // stops at index 1 with isFavorite true, so the song is removed. With id 5, it
                // runs to the end and the song is added.
                for (int i = 0; i < musicPlayerService.lstLoveSong.size(); i++) {
                    if (musicPlayerService.lstLoveSong.get(i).id == musicPlayerService.getCurentSong().id) {
                        isFavorite = true;
                        break;
                    }
                }
                if (!isFavorite) {
                    // The icon switches to favorite_on before the insert and stays so even when
                    // insertFavoriteSong returns -1 and the song-exists warning is shown.
                    target.btnFavorite.setImageResource(R.drawable.favorite_on);
                    // The lookup above reads through the service's songListDao, while the insert
                    // and delete go through the activity's own songListDao.
                    if (target.songListDao.insertFavoriteSong(target.musicPlayerService.getCurentSong()) != -1L) {
                        AppUtil.success(target, target.getString(R.string.txt_add_to_love_song_done));
                    } else {
                        AppUtil.warning(target, target.getString(R.string.txt_song_exist));
                    }
                } else {
                    // The removal reports success without checking the result of the delete.
                    target.btnFavorite.setImageResource(R.drawable.favorite_off);
                    target.songListDao.deleteFavoriteSong(target.musicPlayerService.getCurentSong());
                    AppUtil.success(target, target.getString(R.string.txt_delete_love_song_done));
                }
                // refreshLoveSong() runs on both paths, after the table has changed.
                target.musicPlayerService.refreshLoveSong();
            }
        });
        target.viewLoading = Utils.findRequiredViewAsType(source, R.id.viewLoading, "field 'viewLoading'", LinearLayout.class);
        target.bufferView = Utils.findRequiredViewAsType(source, R.id.bufferView, "field 'bufferView'", AVLoadingIndicatorView.class);
        // This is the last lookup; if any earlier required view is missing, the constructor throws
        // before reaching it and leaves the activity partly bound.
        target.mSliding = Utils.findRequiredViewAsType(source, R.id.mSliding, "field 'mSliding'", SlidingUpPanelLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Making a local copy and then nulling the field means the clearing runs once per binding.
        PlayerActivity target = this.target;
        if (target != null) {
            this.target = null;

            // After this, every bound view field of the activity is null, so code that runs in the
            // activity after unbind() must not touch them.
            target.pagerControl = null;
            target.navigation = null;
            target.btn_priveBig = null;
            target.btn_NextBig = null;
            target.btn_playPause = null;
            target.btn_shuffle = null;
            target.btn_loop = null;
            target.tv_timePlaying = null;
            target.tv_duration = null;
            target.tv_name = null;
            target.tv_artist = null;
            target.btn_now_Playing = null;
            target.btn_more = null;
            target.btn_download = null;
            target.rv_nowPlaying = null;
            target.seekBarSmall = null;
            target.btnBack = null;
            target.btnFavorite = null;
            target.viewLoading = null;
            target.bufferView = null;
            target.mSliding = null;
            // Each stored view drops its listener. The listeners hold the activity through target,
            // so leaving them in place would keep it reachable from the views.
            view7f0a009b.setOnClickListener(null);
            view7f0a009b = null;
            view7f0a0092.setOnClickListener(null);
            view7f0a0092 = null;
            view7f0a0099.setOnClickListener(null);
            view7f0a0099 = null;
            view7f0a00bf.setOnClickListener(null);
            view7f0a00bf = null;
            view7f0a00b0.setOnClickListener(null);
            view7f0a00b0 = null;
            view7f0a00b4.setOnClickListener(null);
            view7f0a00b4 = null;
            view7f0a00b2.setOnClickListener(null);
            view7f0a00b2 = null;
            view7f0a0084.setOnClickListener(null);
            view7f0a0084 = null;
            view7f0a00af.setOnClickListener(null);
            view7f0a00af = null;
            viewDownload.setOnClickListener(null);
            viewDownload = null;
        }
    }
}
