/*
 * Counts the music files per parent directory in a TreeMap, turns each directory into an
 * AlbumAdapter.Item, and passes the list to the listener from doInBackground.
 */
package com.drarerix.musiconline.ui.activity.folder.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.drarerix.musiconline.adapter.AlbumAdapter;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.ui.activity.song.SongLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Groups the music files by the folder they sit in and hands the folders, sorted by path, to the
 * listener. The listener runs on the background thread.
 */
public class ScanningFolderAsync extends AsyncTask<Void, Void, Void> {
    public Context context;
    public OnScanFolderListener listener;

    public ScanningFolderAsync(Context context, OnScanFolderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Keys are full directory paths, so iteration order is path order.
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (Song song : SongLoader.query(context, null, null, null)) {
            String folder = new File(song.mSongPath).getParent();
            Integer count = counts.get(folder);
            // A missing key starts at 1; for example, three songs under /sdcard/Music give that
            // entry the count 3.
            counts.put(folder, count == null ? 1 : count + 1);
        }
        ArrayList<AlbumAdapter.Item> folders = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // The shown name is the last part of the path, so /sdcard/Music shows as Music, while
            // the full path is kept as the item's last argument.
            folders.add(new AlbumAdapter.Item(new File(entry.getKey()).getName(), entry.getValue(), -1, entry.getKey()));
        }
        listener.onScanFinished(folders);
        return null;
    }

    public interface OnScanFolderListener {
        void onScanFinished(ArrayList<AlbumAdapter.Item> folders);
    }
}
