/*
 * Reuses the album screen for folders, swapping the title, icon and column and filling the list
 * from a folder scan.
 */
package com.drarerix.musiconline.ui.activity.folder;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.ui.activity.album.ActivityAlbum;
import com.drarerix.musiconline.ui.activity.folder.loader.ScanningFolderAsync;

/**
 * The folders holding music; a tap opens the songs directly inside that folder.
 */
public class ActivityFolder extends ActivityAlbum {

    public ActivityFolder() {
        titleRes = R.string.tit_folder;
        placeholder = R.drawable.ic_folder;
        column = null;
    }

    @Override
    public void loadData() {
        // The scan answers on its worker thread, so the adapter update is posted to the UI thread.
        new ScanningFolderAsync(this, folders -> runOnUiThread(() -> adapter.setData(folders))).execute();
    }
}
