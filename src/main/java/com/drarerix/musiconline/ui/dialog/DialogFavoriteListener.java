package com.drarerix.musiconline.ui.dialog;

import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;

/**
 * Listener of the favorite playlist dialogs
 */
public interface DialogFavoriteListener {
    /**
     * Function handle when a favorite playlist has been deleted
     * @param position position of deleted favorite
     */
    void deletePlaylistDone(int position);

    /**
     * Function handle when a new favorite playlist has been created
     * @param favorite information of favorite
     */
    void onCreateNewPlaylist(Favorite favorite);

    /**
     * Function handle when the user wants to create a playlist for a song
     * @param song song will be added
     */
    void onCreatePlaylistFromDialog(Song song);

    /**
     * Function handle when a favorite playlist has been edited
     * @param position position of edited favorite
     * @param fav new favorite update information
     */
    void onUpdatePlaylist(int position, Favorite fav);
}
