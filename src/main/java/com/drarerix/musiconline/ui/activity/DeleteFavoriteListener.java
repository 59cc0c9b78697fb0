package com.drarerix.musiconline.ui.activity;

import com.drarerix.musiconline.listener.AskYesNoListener;

public class DeleteFavoriteListener implements AskYesNoListener {

    private final ListSongActivity listSongActivity;

    public DeleteFavoriteListener(ListSongActivity listSongActivity) {
        this.listSongActivity = listSongActivity;
    }

    /**
     * Deletes the favorite list's songs and its row by its favorite_id, then calls setDataIntent()
     * to refresh the screen.
     */
    @Override
    public void onYesClick() {
        listSongActivity.songListDao.deleteFavoriteDB(listSongActivity.playlist.favorite_id);
        listSongActivity.dialogFavorite.favoriteDao.deleteFavorite(listSongActivity.playlist.favorite_id);
        listSongActivity.setDataIntent();
    }

    /**
     * No leaves everything unchanged.
     */
    @Override
    public void onNoClick() {

    }
}
