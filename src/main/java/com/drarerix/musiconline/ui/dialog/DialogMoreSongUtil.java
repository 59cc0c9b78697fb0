/*
 * Presents the per-song options dialog and carries out each choice. showDialogMore fills in the
 * title and artist, then uses show() to reveal or hide each option and attach its action. Every
 * action runs after the dialog is dismissed. Adding to a playlist goes through a DialogFavorite,
 * whose listener reopens the add-song dialog once a new playlist is made. Deleting the file first
 * asks through DialogConfirm; a yes answer removes the file and its media-store row and tells the
 * DialogMoreListener.
 */
package com.drarerix.musiconline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.base.BaseApplication;
import com.drarerix.musiconline.listener.AskYesNoListener;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;

import java.io.File;
import java.io.IOException;

/**
 * The "more" dialog of a song: play next, add to a playlist, remove from the playlist shown, set
 * as ringtone, delete the file. Its listeners are the nested FavoriteDialogListener and
 * ConfirmDeleteListener.
 */
public class DialogMoreSongUtil {
    public Context context;
    public DialogMoreListener listener;
    public DialogFavorite dialogFavorite;
    /**
     * Fixed per instance and read on each showDialogMore call to decide whether the ringtone
     * option appears.
     */
    public boolean isShowRingtone;

    public DialogMoreSongUtil(Context context, DialogMoreListener listener, boolean isShowRingtone) {
        this.context = context;
        this.listener = listener;
        this.isShowRingtone = isShowRingtone;
        // The favourite dialog's listener points back to this instance, so it can reach
        // dialogFavorite again later.
        this.dialogFavorite = new DialogFavorite(context, new FavoriteDialogListener(this));
    }

    /**
     * favorite is the playlist the song is listed in (null for none): it adds "remove from
     * playlist". isShowDelete adds "delete file", isShowPlayNext adds "play next".
     */
    public void showDialogMore(Song song, boolean isShowDelete, Favorite favorite, boolean isShowPlayNext) {
        Dialog dialog = new Dialog(context, R.style.AppTheme_Dialog);
        dialog.setContentView(R.layout.dialog_more_song);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(song.title);
        ((TextView) dialog.findViewById(R.id.tv_artist)).setText(song.artist);
        show(dialog, R.id.btn_play_next, isShowPlayNext, () -> listener.onAddToPlayNext(song));
        show(dialog, R.id.btn_add_playlist, true, () -> dialogFavorite.showDialogAddSong(song));
        show(dialog, R.id.btn_remove_playlist, favorite != null, () -> listener.onDeleteSongFromPlaylist(song));
        // Setting a ringtone needs the system write-settings permission; without it, the song is
        // passed to the listener instead of being set.
        show(dialog, R.id.btn_ringtone, isShowRingtone, () -> {
            // The context must be a BaseActivity whenever the ringtone option is shown, because
            // the granted path casts it.
            if (Settings.System.canWrite(context)) {
                ((BaseActivity) context).setRingtone(song);
            } else {
                listener.onNeedPermisionWriteSetting(song);
            }
        });
        // The song title is formatted into the confirm message, and the file is touched only after
        // a yes answer.
        show(dialog, R.id.btn_delete_file, isShowDelete, () -> DialogConfirm.show(context,
                context.getString(R.string.txt_confirm_delete_file, song.title), new ConfirmDeleteListener(this, song)));
        dialog.show();
    }

    /** Shows the option or hides it; a tap closes the dialog, then runs the action. */
    public void show(Dialog dialog, int id, boolean visible, Runnable action) {
        View view = dialog.findViewById(id);
        // GONE is used rather than INVISIBLE, so hidden options take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            // Dismissing first means an action that opens another dialog never stacks on top of
            // this one.
            dialog.dismiss();
            action.run();
        });
    }

    // Implement logic when user done action on the favorite dialog
    public static class FavoriteDialogListener implements DialogFavoriteListener {
        /**
         * The dialog owner; its dialogFavorite is the one that created this listener.
         */
        public final DialogMoreSongUtil util;

        public FavoriteDialogListener(DialogMoreSongUtil util) {
            this.util = util;
        }

        /**
         * Runs after a playlist is created from the add-song flow. Reopening the dialog reloads
         * the playlists from the database, so the new one is listed.
         */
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

    // Implement logic when user done action on DialogConfirm
    public static class ConfirmDeleteListener implements AskYesNoListener {
        /**
         * Holds the dialog owner, for its context and listener, and the song whose file a yes
         * answer deletes.
         */
        public final DialogMoreSongUtil util;
        public final Song song;

        public ConfirmDeleteListener(DialogMoreSongUtil util, Song song) {
            this.util = util;
            this.song = song;
        }

        @Override
        public void onYesClick() {
            File file = new File(song.mSongPath);
            // There are three outcomes: the file is deleted directly, it is deleted on the
            // canonical-path retry, or it was already missing.
            if (file.exists()) {
                if (file.delete()) {
                    // getContentUriForPath picks the internal or external audio table from the
                    // path, so the delete below targets the table that lists the file.
                    Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
                    // Removes the MediaStore row whose DATA column equals the path, so media queries
                    // stop listing the file.
                    util.context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{song.mSongPath});
                    BaseApplication.notificationDeleteFile(song);

                    // Also removes a same-named file from the app's private files directory, if one
                    // exists.
                    util.context.deleteFile(file.getName());
                    // The listener is told only after the file and its row are gone.
                    util.listener.onDeleteSongSuccessFull(song);
                    AppUtil.success(util.context, util.context.getString(R.string.txt_delete_file_successfull));
                } else {// retry the delete through the canonical path
                    // getCanonicalFile resolves symbolic links and relative parts, so the retry
                    // can act on a different path than mSongPath.
                    try {
                        // Retries on the resolved path; the return value is ignored and success is
                        // judged by the existence check below.
                        file.getCanonicalFile().delete();
                        // exists() is checked on the original path, so success means that path no
                        // longer shows a file.
                        if (!file.exists()) {
                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
                            util.context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{song.mSongPath});
                            util.context.deleteFile(file.getName());
                            util.listener.onDeleteSongSuccessFull(song);
                            BaseApplication.notificationDeleteFile(song);
                            AppUtil.success(util.context, util.context.getString(R.string.txt_delete_file_successfull));
                        } else {
                            // The file stays and the listener is not told; the final block below
                            // is also skipped, because the file still exists.
                            AppUtil.error(util.context, util.context.getString(R.string.txt_cant_delete_file));
                        }
                    } catch (IOException e) {
                        // The IOException comes from resolving the canonical path; the user sees
                        // the same cannot-delete message as for a failed retry.
                        String exeptionString = e.getMessage();
                        Log.e("Exeption", exeptionString);
                        AppUtil.error(util.context, util.context.getString(R.string.txt_cant_delete_file));
                        e.printStackTrace();
                    }
                }
            } else {
                // A missing file is still reported to the listener as deleted; only the message
                // differs.
                util.listener.onDeleteSongSuccessFull(song);
                AppUtil.error(util.context, util.context.getString(R.string.txt_file_not_found));
            }
            // Runs on every path where the file is gone, so the MediaStore row is removed even when the
            // file was missing; a file that could not be deleted keeps its row.
            if (!file.exists()) {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
                util.context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{song.mSongPath});
            }
        }

        /**
         * A no answer leaves the file and the media store untouched.
         */
        @Override
        public void onNoClick() {
        }
    }
}
