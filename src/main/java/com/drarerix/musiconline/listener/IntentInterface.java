package com.drarerix.musiconline.listener;

import android.content.Intent;

/**
 * Single callback that hands the implementer an Intent to start.
 */
public interface IntentInterface {
    void startActivityIntent(Intent intent);
}
