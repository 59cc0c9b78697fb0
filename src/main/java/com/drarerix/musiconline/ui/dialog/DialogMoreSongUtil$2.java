package com.drarerix.musiconline.ui.dialog;

import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseApplication;
import com.drarerix.musiconline.listener.AskYesNoListener;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;

import java.io.File;
import java.io.IOException;

// Implement logic when user done action on DialogConfirm
public class DialogMoreSongUtil$2 implements AskYesNoListener {
    public final DialogMoreSongUtil util;
    public final Song song;

    public DialogMoreSongUtil$2(DialogMoreSongUtil util, Song song) {
        this.util = util;
        this.song = song;
    }

    @Override
    public void onYesClick() {
        File file = new File(song.mSongPath);
        if (file.exists()) {
            if (file.delete()) {
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
                // Removes the MediaStore row whose DATA column equals the path, so media queries
                // stop listing the file.
                util.context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{song.mSongPath});
                BaseApplication.notificationDeleteFile(song);

                // Also removes a same-named file from the app's private files directory, if one
                // exists.
                util.context.deleteFile(file.getName());
                util.listener.onDeleteSongSuccessFull(song);
                AppUtil.success(util.context, util.context.getString(R.string.txt_delete_file_successfull));
            } else {// retry the delete through the canonical path
                try {
                    // Retries on the resolved path; the return value is ignored and success is
                    // judged by the existence check below.
                    file.getCanonicalFile().delete();
                    if (!file.exists()) {
                        Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
                        util.context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{song.mSongPath});
                        util.context.deleteFile(file.getName());
                        util.listener.onDeleteSongSuccessFull(song);
                        BaseApplication.notificationDeleteFile(song);
                        AppUtil.success(util.context, util.context.getString(R.string.txt_delete_file_successfull));
                    } else {
                        AppUtil.error(util.context, util.context.getString(R.string.txt_cant_delete_file));
                    }
                } catch (IOException e) {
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

    @Override
    public void onNoClick() {
    }
}
