/*
 * Shows a menu of the device's local music with a count on each row (songs, albums, artists,
 * folders, playlists), and opens the matching activity when a row is tapped. onCreateView binds
 * the RecyclerView through ButterKnife and attaches an adapter whose click handler maps row
 * positions to activities. onResume rebuilds the shared list on every return to the foreground.
 * The counts come from MediaStore queries, a row count of FAVORITE_TABLE and an asynchronous
 * folder scan whose callback adds the last rows and hands the list to the adapter. The order of
 * rows in onResume must match the positions in the click switch.
 */
package com.drarerix.musiconline.ui.fragment.offlinemusic;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.TabOfflineAdapter;
import com.drarerix.musiconline.base.BaseFragment;
import com.drarerix.musiconline.database.FavoriteSqliteHelper;
import com.drarerix.musiconline.model.ItemLocalData;
import com.drarerix.musiconline.ui.activity.album.ActivityAlbum;
import com.drarerix.musiconline.ui.activity.artist.ActivityArtist;
import com.drarerix.musiconline.ui.activity.folder.ActivityFolder;
import com.drarerix.musiconline.ui.activity.folder.loader.ScanningFolderAsync;
import com.drarerix.musiconline.ui.activity.playlist.ActivityPlaylist;
import com.drarerix.musiconline.ui.activity.song.ActivitySong;

import java.util.ArrayList;

public class MusicOfflineFragment extends BaseFragment {

    /**
     * Keeps only MediaStore audio rows whose IS_MUSIC flag is nonzero, so the song count skips
     * other audio entries.
     */
    public String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
    @BindView(R.id.rv_tab_offline)
    public RecyclerView rvLocal;
    public TabOfflineAdapter mOfflineAdapter;
    /**
     * The same instance is reused on every resume: it is cleared first and then passed whole to
     * the adapter.
     */
    public ArrayList<ItemLocalData> list = new ArrayList<>();
    /** Counts the folder scans started, so only the latest one adds its rows. */
    public int scans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_offline, container, false);
        ButterKnife.bind(this, view);

        // Positions follow the order in which onResume adds rows, from 0 for songs to 4 for
        // playlists; any other position does nothing.
        mOfflineAdapter = new TabOfflineAdapter(getContext(), position -> {
            switch (position) {
                case 0:
                    getContext().startActivity(new Intent(getContext(), ActivitySong.class));
                    break;
                case 1:
                    getContext().startActivity(new Intent(getContext(), ActivityAlbum.class));
                    break;
                case 2:
                    getContext().startActivity(new Intent(getContext(), ActivityArtist.class));
                    break;
                case 3:
                    getContext().startActivity(new Intent(getContext(), ActivityFolder.class));
                    break;
                case 4:
                    getContext().startActivity(new Intent(getContext(), ActivityPlaylist.class));
                    break;
            }
        });
        rvLocal.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Tells the RecyclerView that changes to the adapter's contents never change its own size,
        // so it can skip relayout.
        rvLocal.setHasFixedSize(true);
        rvLocal.setAdapter(mOfflineAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the fragment, so without this clear the rows would pile
        // up on each resume.
        list.clear();

        // A query may return null, and each count then falls back to 0. Only the counts are
        // needed, so the cursors are closed at once.
        Cursor cursor_album = getContext().getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null);
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, null, null);
        Cursor cursor_artist = getContext().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, null);

        int countSong = cursor != null ? cursor.getCount(): 0;
        int countAlbum = cursor_album != null ? cursor_album.getCount(): 0;
        int countArtist = cursor_artist != null ? cursor_artist.getCount(): 0;
        if (cursor != null) cursor.close();
        if (cursor_album != null) cursor_album.close();
        if (cursor_artist != null) cursor_artist.close();

        // Reads all rows of FAVORITE_TABLE only to count them, then closes the cursor before the
        // database.
        SQLiteDatabase dbSqlite = new FavoriteSqliteHelper(getContext()).getReadableDatabase();
        Cursor cursor_favorite = dbSqlite.rawQuery("SELECT * FROM FAVORITE_TABLE", null);
        int countFavorite = cursor_favorite != null ? cursor_favorite.getCount(): 0;
        if (cursor_favorite != null) cursor_favorite.close();
        dbSqlite.close();

        // The playlist count is the favorite row count minus 4; for example, 10 rows give 6.
        int playlist =  countFavorite - 4;

        // Rows 0 to 2 are added now but reach the adapter only with the scan's callback.
        list.add(new ItemLocalData(getString(R.string.txt_song), R.drawable.ic_song, countSong));
        list.add(new ItemLocalData(getString(R.string.tit_album), R.drawable.ic_album, countAlbum));
        list.add(new ItemLocalData(getString(R.string.txt_artist), R.drawable.ic_artist, countArtist));

        // The last two rows are added only after the scan finishes, and on the UI thread. That
        // keeps them at positions 3 and 4 and gives the adapter all five rows at once. The size of
        // the scan result is shown as the folder count. A scan that a later resume has replaced,
        // or that ends after the fragment has left, adds nothing.
        int scan = ++scans;
        new ScanningFolderAsync(getContext(), folders -> rvLocal.post(() -> {
            if (scan != scans || !isAdded()) return;
            list.add(new ItemLocalData(getString(R.string.tit_folder), R.drawable.ic_folder, folders.size()));
            list.add(new ItemLocalData(getString(R.string.tit_playlist), R.drawable.ic_playlist, playlist));
            // setData is called only here, so after a stale or dropped scan the adapter keeps its
            // previous rows.
            mOfflineAdapter.setData(list);
        })).execute();
    }
}
