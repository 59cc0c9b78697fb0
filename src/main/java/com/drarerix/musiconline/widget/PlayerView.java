/*
 * A compound view that inflates its own layout and wires its buttons once, in the constructor. The
 * owning screen then pushes song details and play state in through the setters. The buttons send
 * their actions to MusicPlayerService as service intents and do not call the player directly.
 */
package com.drarerix.musiconline.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.utils.AppUtil;

/**
 * The player bar under a screen: the current song, play/pause and next. A tap on the bar opens
 * PlayerActivity from the screen given to setPlayerListener.
 */
public class PlayerView extends LinearLayout {

    public ImageView img_thumb, btn_play_pause, btn_next;
    public TextView tv_title, tv_artist;
    /**
     * Must be set before the bar can be tapped, because the bar's click handler starts the
     * activity from it.
     */
    public Context playerListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_player, this);
        img_thumb = findViewById(R.id.img_thumb);
        tv_title = findViewById(R.id.tv_title);
        tv_artist = findViewById(R.id.tv_artist);
        btn_play_pause = findViewById(R.id.btn_play_pause);
        btn_next = findViewById(R.id.btn_next);
        // If the layout marquees the title, selection is what starts it scrolling.
        tv_title.setSelected(true);
        setOnClickListener(v -> playerListener.startActivity(new Intent(playerListener, PlayerActivity.class)));
        btn_play_pause.setOnClickListener(v -> sendAction("com.ionestarapp.musicplayer.action.playpause"));
        btn_next.setOnClickListener(v -> sendAction("com.ionestarapp.musicplayer.action.next"));
    }

    public void setPlayerListener(Context playerListener) {
        this.playerListener = playerListener;
    }

    public void sendAction(String action) {
        // The intent carries no extras, only the action string.
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(action);
        getContext().startService(intent);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setArtist(String artist) {
        tv_artist.setText(artist);
    }

    /**
     * Online songs show the app logo; offline ones the album art of albumId.
     */
    public void setThumb(Context context, boolean isOnline, String albumId) {
        if (isOnline) {
            AppUtil.with(context).load(R.drawable.logo).into(img_thumb);
        } else {
            // albumId must be a decimal number, or parseLong throws; an image that fails to load
            // falls back to thumb_1.
            AppUtil.with(context).load(AppUtil.uri(Long.parseLong(albumId)))
                    .placeholder(R.drawable.thumb_1).error(R.drawable.thumb_1).into(img_thumb);
        }
    }

    public void setStatePlayer(boolean isPlaying) {
        // The icon shows pause while music plays and play otherwise.
        btn_play_pause.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
    }
}
