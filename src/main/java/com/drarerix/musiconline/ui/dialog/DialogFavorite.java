/*
 * Builds the playlist dialogs on top of the favourite-list database. The add-song dialog lists the
 * stored playlists with the favourites list in front, and a tap inserts the song into the table of
 * that list. Its new-playlist button hands off to the name dialog. The name dialog either creates
 * a playlist or renames one, then reports the result to the DialogFavoriteListener. When the
 * creation started from the add-song flow, the listener also gets the song so the playlists can be
 * offered again.
 */
package com.drarerix.musiconline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.AddPlaylistSongAdapter;
import com.drarerix.musiconline.bus.AddToLoveSong;
import com.drarerix.musiconline.database.FavoriteDao;
import com.drarerix.musiconline.database.FavoriteSqliteHelper;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Playlist dialogs: add a song to a playlist, and name a new playlist or rename one.
 */
public class DialogFavorite {
    /**
     * These names are refused on rename; DEFAULT_FAVORITE is also the id of the favourites list
     * that the add-song dialog puts in front.
     */
    public static final String[] RESERVED = {"DEFAULT_FAVORITE", "RECENTLY_ADDED", "LAST_PLAYED", "MOST_PLAYED"};

    public Context context;
    public DialogFavoriteListener listener;
    /**
     * Created in the constructor and shared by both dialogs for reading, inserting and renaming
     * playlists.
     */
    public FavoriteDao favoriteDao;

    public DialogFavorite(Context context, DialogFavoriteListener listener) {
        this.context = context;
        this.listener = listener;
        this.favoriteDao = new FavoriteDao(context, new FavoriteSqliteHelper(context));
    }

    /**
     * Lists the favourite songs and the user playlists; a tap adds the song to that list, and the
     * new-playlist button asks for a name first.
     */
    public void showDialogAddSong(Song song) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_add_song);
        ArrayList<Favorite> lstFavorite = favoriteDao.getAllFavorite();
        // Index 0 is always the favourites list, so adapter positions match lstFavorite after this
        // shift.
        lstFavorite.add(0, new Favorite("DEFAULT_FAVORITE", "DEFAULT_FAVORITE"));
        RecyclerView rvPlaylist = dialog.findViewById(R.id.rv_playlist);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(context));
        rvPlaylist.setAdapter(new AddPlaylistSongAdapter(context, lstFavorite, position -> {
            dialog.dismiss();
            // The dialog closes before the insert, so a refusal is reported only by a toast, and
            // the lists are not offered again.
            String favoriteId = lstFavorite.get(position).favorite_id;
            // SONG_ID is unique in a list's table, so a song already there is refused.
            if (new SongListDao(new SongListSqliteHelper(context, favoriteId)).insertFavoriteSong(song) == -1) {
                AppUtil.warning(context, R.string.txt_song_in_playlist);
                return;
            }
            // Only an insert into the favourites list posts the event; it is sticky, so a
            // subscriber that registers later still receives it.
            if (favoriteId.equals("DEFAULT_FAVORITE")) {
                EventBus.getDefault().postSticky(new AddToLoveSong());
            }
            AppUtil.success(context, R.string.txt_add_song_to_playlist_done);
        }));
        dialog.findViewById(R.id.btn_new_playlist).setOnClickListener(v -> {
            dialog.dismiss();
            // The position of -1 is never read on the create path.
            showDialogPlaylistName(song, null, -1);
        });
        dialog.show();
    }

    /**
     * Asks for a name: with favorite null it creates a playlist (then, given a song, lets the
     * listener offer the playlists again), otherwise it renames favorite. An empty name, a name in
     * use or a reserved name is refused.
     */
    public void showDialogPlaylistName(Song song, Favorite favorite, int position) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_playlist_name);
        EditText edtName = dialog.findViewById(R.id.edt_playlist_name);
        if (favorite != null) {
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(R.string.txt_rename_playlist);
            edtName.setText(favorite.name);
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            // Spaces are trimmed first, so a name made only of spaces counts as empty.
            String name = edtName.getText().toString().trim();
            if (name.isEmpty()) {
                AppUtil.warning(context, R.string.txt_enter_playlist_name);
                return;
            }
            if (favorite == null) {
                // On creation, only the DAO's -1 result refuses a name.
                if (favoriteDao.insertFavorite(name) == -1) {
                    AppUtil.warning(context, R.string.txt_playlist_exist);
                    return;
                }
                dialog.dismiss();
                AppUtil.success(context, R.string.txt_create_playlist_done);
                // The listener gets a Favorite whose id is built here as MP3_ plus the Base64 of
                // the name; for example, Rock gives MP3_Um9jaw==.
                listener.onCreateNewPlaylist(new Favorite("MP3_" + AppUtil.toBase64(name), name));
                if (song != null) {
                    listener.onCreatePlaylistFromDialog(song);
                }
            } else {
                // A rename is checked here rather than by the DAO: the new name must be absent
                // from both the stored names and RESERVED.
                if (favoriteDao.getAllNameFavorite().contains(name) || Arrays.asList(RESERVED).contains(name)) {
                    AppUtil.warning(context, R.string.txt_playlist_exist);
                    return;
                }
                dialog.dismiss();
                // The row is looked up by its old name, and the listener gets the same id with the
                // new name at the given position.
                favoriteDao.updateFavoriteName(favorite.name, name);
                listener.onUpdatePlaylist(position, new Favorite(favorite.favorite_id, name));
            }
        });
        dialog.show();
    }
}
