package com.drarerix.musiconline.ui.dialog;

import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;

// Implement logic when user done action on the favorite dialog
public class DialogMoreSongUtil$1 implements DialogFavoriteListener {
    public final DialogMoreSongUtil util;

    public DialogMoreSongUtil$1(DialogMoreSongUtil util) {
        this.util = util;
    }

    @Override
    public void onCreatePlaylistFromDialog(Song song) {
        // Hands the song back to the favorite dialog so it can be added to a playlist.
        util.dialogFavorite.showDialogAddSong(song);
    }

    /**
     * The remaining callbacks do nothing here.
     */
    @Override
    public void deletePlaylistDone(int position) {
    }

    @Override
    public void onCreateNewPlaylist(Favorite favorite) {
    }

    @Override
    public void onUpdatePlaylist(int position, Favorite favorite) {
    }
}
