/*
 * Checks the offline library screens over the four MediaRows songs. It covers the counts on the
 * offline tab, the songs screen with its search, the album, artist and folder screens with the
 * song lists they open, and play all. tabs reaches the counts list of the offline music page. Its
 * rows 0 to 4 open songs, albums, artists, folders and playlists.
 */
package com.drarerix.musiconline;

import static com.drarerix.musiconline.MediaRows.assertShows;
import static com.drarerix.musiconline.MediaRows.item;
import static com.drarerix.musiconline.MediaRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.database.FavoriteDao;
import com.drarerix.musiconline.database.FavoriteSqliteHelper;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.ListSongActivity;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.album.ActivityAlbum;
import com.drarerix.musiconline.ui.activity.song.ActivitySong;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.ui.fragment.offlinemusic.MusicOfflineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineLibraryTest {
    static RecyclerView tabs(MainActivity main) {
        // Page 1 of the main pager is the offline music fragment, and rvLocal holds its count
        // rows.
        return ((MusicOfflineFragment) main.pagerAdapter.getItem(1)).rvLocal;
    }

    /** Job 8: the offline tab counts the library; songs, albums, artists and folders list it and open their songs. */
    @Test
    public void offlineTabCountsTheLibraryAndEachScreenOpensItsSongs() throws Exception {
        // Four songs make two albums (ids 10 and 20), two artists, and the folders A, B and
        // A/live.
        MediaRows.install(4);
        Context app = RuntimeEnvironment.getApplication();
        // One playlist is inserted before the app starts, so the count shows 1.
        new FavoriteDao(app, new FavoriteSqliteHelper(app)).insertFavorite("Road");
        MainActivity main = (MainActivity) Host.start();
        RecyclerView tabs = tabs(main);
        // A/live is counted apart from A, which gives 3 folders.
        assertShows(tabs, "4 songs", "2 albums", "2 artists", "3 folders");
        // The playlist count leaves out the four reserved rows.
        assertShows(item(tabs, 4), "1 playlists");
        // Counting closes the cursors it opens.
        assertTrue(MediaRows.cursors.stream().allMatch(Cursor::isClosed));

        ActivitySong songs = tap(main, item(tabs, 0));
        Host.idleUntil(() -> songs.lstMusic.size() == 4);
        assertShows(songs.rv_song, "Alpha", "Bravo", "Charlie", "Delta");
        assertShows(songs.tv_count_song_frgSong, "4 songs");
        // "bob" is in no title, so finding Charlie and Delta means the search also matches the
        // artist.
        songs.edtSearch.setText("bob");
        assertShows(songs.rvSearch, "Charlie", "Delta");
        assertFalse(Host.screen(songs.rvSearch).contains("Alpha"));
        // Clearing the search shows the full song list again.
        songs.btnDelete.performClick();
        assertEquals(View.VISIBLE, songs.rv_song.getVisibility());

        ActivityAlbum albums = tap(main, item(tabs, 1));
        // The albums view's numsongs gives 2 songs for each album.
        assertShows(albums.findViewById(R.id.rv_album), "First", "2 songs", "Second", "2 songs");
        ListSongActivity second = tap(albums, item(albums.findViewById(R.id.rv_album), 1));
        assertShows(second.tv_title, "Second");
        assertShows(second.rvListSong, "Charlie", "Delta");

        ActivityAlbum artists = tap(main, item(tabs, 2));
        assertShows(artists.findViewById(R.id.rv_album), "Ann", "2 songs", "Bob", "2 songs");
        // Artist row 0 (Ann) opens Alpha and Bravo.
        assertShows(tap(artists, item(artists.findViewById(R.id.rv_album), 0)).findViewById(R.id.rv_listSong), "Alpha", "Bravo");

        // Folder scan: each folder holds the files right inside it, sorted by path.
        ActivityAlbum folders = tap(main, item(tabs, 3));
        RecyclerView rvFolders = folders.findViewById(R.id.rv_album);
        // Scrolls to row 2 so all three folder rows are laid out before their text is checked.
        item(rvFolders, 2);
        // Sorting by path gives A, A/live, B. Folder A shows 2 songs, because Delta in A/live is
        // not directly inside it.
        assertShows(rvFolders, "A", "2 songs", "live", "1 songs", "B", "1 songs");
        ListSongActivity folderA = tap(folders, item(rvFolders, 0));
        assertEquals(2, folderA.lstAudio.size());
        assertShows(folderA.rvListSong, "Alpha", "Bravo");
    }

    /** Job 8: play all says so on an empty list; with songs it plays from the first one and opens the player. */
    @Test
    public void playAllPlaysFromTheFirstSongAndOpensThePlayer() throws Exception {
        // An empty library: play all only shows a toast and starts no screen.
        MediaRows.install(0);
        MainActivity main = (MainActivity) Host.start();
        ActivitySong empty = tap(main, item(tabs(main), 0));
        Host.idleUntil(() -> empty.progressBar.getVisibility() == View.GONE);
        empty.findViewById(R.id.fab_play_all_song).performClick();
        assertEquals(main.getString(R.string.txt_no_song_to_play), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // A new install replaces the provider, and opening the songs screen again reads the four
        // new rows.
        MediaRows.install(4);
        ActivitySong songs = tap(main, item(tabs(main), 0));
        Host.idleUntil(() -> songs.lstMusic.size() == 4 && songs.musicPlayerService != null);
        MusicPlayerService service = songs.musicPlayerService;
        // Running the looper first lets the button's click binding settle.
        Host.idleUntil(() -> true);
        songs.findViewById(R.id.fab_play_all_song).performClick();
        assertEquals(PlayerActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        // The player exists only after the service has handled the queue, so the checks wait for
        // it.
        Host.idleUntil(() -> service.mExoPlayer != null);
        assertEquals(4, service.lstOffline.size());
        assertEquals("Alpha", service.getCurentSong().title);
        assertTrue(service.mExoPlayer.getPlayWhenReady());
    }
}
