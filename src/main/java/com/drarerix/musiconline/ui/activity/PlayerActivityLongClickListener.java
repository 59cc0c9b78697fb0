/*
 * Shared stateless long-click listener that forwards to PlayerActivity.onNavigationItemLongClick
 * and returns true, which marks the long click as consumed so no normal click follows it.
 */
package com.drarerix.musiconline.ui.activity;

import android.view.View;

public final class PlayerActivityLongClickListener implements View.OnLongClickListener {
    public static final PlayerActivityLongClickListener INSTANCE = new PlayerActivityLongClickListener();

    private PlayerActivityLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        PlayerActivity.onNavigationItemLongClick(view);
        return true;
    }
}
