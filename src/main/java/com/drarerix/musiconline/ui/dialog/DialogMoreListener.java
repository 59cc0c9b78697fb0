package com.drarerix.musiconline.ui.dialog;

import com.drarerix.musiconline.model.Song;

/**
 * Callbacks from the song dialog; each one receives the song the action applies to.
 */
public interface DialogMoreListener {

    // Callback when user need add song to next
    void onAddToPlayNext(Song song);

    // Callback when user need delete song from playlist
    void onDeleteSongFromPlaylist(Song song);

    // Callback when the song has been deleted
    void onDeleteSongSuccessFull(Song song);

    void onNeedPermisionWriteSetting(Song song);
}
