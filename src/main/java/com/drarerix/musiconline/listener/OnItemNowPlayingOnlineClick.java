package com.drarerix.musiconline.listener;

import com.drarerix.musiconline.model.AudioExtract;

/**
 * A tap on an online item of the now-playing list.
 */
public interface OnItemNowPlayingOnlineClick {
    void onItemOnlineClick(AudioExtract audioExtract, int position);
}
