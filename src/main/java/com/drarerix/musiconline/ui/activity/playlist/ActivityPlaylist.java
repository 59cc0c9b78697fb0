/*
 * Shows two lists built with one adapter class: four built-in entries made once in onCreate, and
 * the user's playlists reloaded from favoriteDao on each resume. A tap on either goes through
 * openPlaylist to ListSongActivity, and a playlist arriving through onCreateNewPlaylist is
 * appended to the user's list.
 */
package com.drarerix.musiconline.ui.activity.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.AddPlaylistSongAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.ui.activity.ListSongActivity;
import com.drarerix.musiconline.ui.dialog.DialogFavorite;
import com.drarerix.musiconline.ui.dialog.DialogFavoriteListener;

import java.util.ArrayList;

/**
 * The built-in lists (recently added, last played, most played, favourite songs) above the user's
 * playlists, and the button that makes a new playlist.
 */
public class ActivityPlaylist extends BaseActivity implements DialogFavoriteListener {
    @BindView(R.id.btn_add_new_playlist)
    public Button btn_add_new_playlist;
    @BindView(R.id.rv_favorite)
    public RecyclerView rv_favorite;
    @BindView(R.id.root)
    public ConstraintLayout root;
    @BindView(R.id.emptyView)
    public TextView emptyView;
    @BindView(R.id.rvMostPlaylist)
    public RecyclerView rvMostPlaylist;
    @BindView(R.id.adView)
    public FrameLayout adView;

    /**
     * The user's playlists; favoriteAdapter was built on this same list object, so the list is
     * changed in place and never replaced.
     */
    public ArrayList<Favorite> lstFavorite = new ArrayList<>();
    /** Built-in lists: favorite_id is the reserved name, name the title shown. */
    public ArrayList<Favorite> lstBuiltIn = new ArrayList<>();
    public AddPlaylistSongAdapter favoriteAdapter;
    public DialogFavorite dialogFavorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        ButterKnife.bind(this);
        dialogFavorite = new DialogFavorite(this, this);

        // The order here is the order shown; the first argument is the reserved id the song list
        // is opened with, and the second is the visible label.
        lstBuiltIn.add(new Favorite("RECENTLY_ADDED", getString(R.string.txt_recently_added)));
        lstBuiltIn.add(new Favorite("LAST_PLAYED", getString(R.string.txt_last_played)));
        lstBuiltIn.add(new Favorite("MOST_PLAYED", getString(R.string.txt_most_played)));
        lstBuiltIn.add(new Favorite("DEFAULT_FAVORITE", getString(R.string.txt_favorite_song)));
        rvMostPlaylist.setLayoutManager(new LinearLayoutManager(this));
        // A built-in entry is sent as a Favorite whose id and name are both the reserved key, with
        // the localized text as the title; for example, MOST_PLAYED opens as Favorite(MOST_PLAYED,
        // MOST_PLAYED) titled with txt_most_played.
        rvMostPlaylist.setAdapter(new AddPlaylistSongAdapter(this, lstBuiltIn, position -> {
            Favorite builtIn = lstBuiltIn.get(position);
            openPlaylist(new Favorite(builtIn.favorite_id, builtIn.favorite_id), builtIn.name);
        }));
        // A user playlist is passed as loaded, with a null title, so its own name is shown.
        favoriteAdapter = new AddPlaylistSongAdapter(this, lstFavorite, position -> openPlaylist(lstFavorite.get(position), null));
        rv_favorite.setLayoutManager(new LinearLayoutManager(this));
        rv_favorite.setAdapter(favoriteAdapter);
        loadBanner(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first and then refilling rereads the stored playlists on every return to the
        // screen without doubling entries.
        lstFavorite.clear();
        lstFavorite.addAll(dialogFavorite.favoriteDao.getAllFavorite());
        showList();
    }

    public void showList() {
        favoriteAdapter.notifyDataSetChanged();
        // The empty text reflects only the user's playlists; the built-in list is always filled.
        emptyView.setVisibility(lstFavorite.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens the list's songs; title is shown instead of the playlist's name when given. */
    public void openPlaylist(Favorite playlist, String title) {
        startActivity(new Intent(this, ListSongActivity.class).putExtra("FAVORITE_DATA", playlist).putExtra("TITLE", title));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_new_playlist:
                // Opens the dialog for a new playlist name.
                dialogFavorite.showDialogPlaylistName(null, null, -1);
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    @Override
    public void onCreateNewPlaylist(Favorite favorite) {
        // Appended without rereading favoriteDao; the next onResume replaces the list with the
        // stored one.
        lstFavorite.add(favorite);
        showList();
    }

    @Override
    public void deletePlaylistDone(int position) {
    }

    @Override
    public void onCreatePlaylistFromDialog(Song song) {
    }

    @Override
    public void onUpdatePlaylist(int position, Favorite fav) {
    }
}
