package com.drarerix.musiconline.ui.activity;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerActivityTouchListener implements View.OnTouchListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final PlayerActivityTouchListener INSTANCE = new PlayerActivityTouchListener();

    private PlayerActivityTouchListener() {
    }

    /**
     * Returns false so the touch still reaches the view's own handling after onShuffleTouch runs.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PlayerActivity.onShuffleTouch(view, motionEvent);
        return false;
    }
}
