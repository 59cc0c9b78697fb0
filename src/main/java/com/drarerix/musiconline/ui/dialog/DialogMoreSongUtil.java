package com.drarerix.musiconline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;

/**
 * The "more" dialog of a song: play next, add to a playlist, remove from the playlist shown, set
 * as ringtone, delete the file. Its listeners are the top-level DialogMoreSongUtil$1 and $2, so
 * this class holds no anonymous class.
 */
public class DialogMoreSongUtil {
    public Context context;
    public DialogMoreListener listener;
    public DialogFavorite dialogFavorite;
    public boolean isShowRingtone;

    public DialogMoreSongUtil(Context context, DialogMoreListener listener, boolean isShowRingtone) {
        this.context = context;
        this.listener = listener;
        this.isShowRingtone = isShowRingtone;
        this.dialogFavorite = new DialogFavorite(context, new DialogMoreSongUtil$1(this));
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
        show(dialog, R.id.btn_ringtone, isShowRingtone, () -> {
            if (Settings.System.canWrite(context)) {
                ((BaseActivity) context).setRingtone(song);
            } else {
                listener.onNeedPermisionWriteSetting(song);
            }
        });
        show(dialog, R.id.btn_delete_file, isShowDelete, () -> DialogConfirm.show(context,
                context.getString(R.string.txt_confirm_delete_file, song.title), new DialogMoreSongUtil$2(this, song)));
        dialog.show();
    }

    /** Shows the option or hides it; a tap closes the dialog, then runs the action. */
    public void show(Dialog dialog, int id, boolean visible, Runnable action) {
        View view = dialog.findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            dialog.dismiss();
            action.run();
        });
    }
}
