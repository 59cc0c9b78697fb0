/*
 * Covers user playlists and the built-in lists on a screen tall enough to show every row at once.
 * Songs come from MediaRows.install, and the screens are reached through the main activity's tabs,
 * where tab 4 is the playlist screen. Playlist names go through DialogFavorite: name() types a
 * name and confirms it, and returns the dialog, which stays showing when the name is refused. List
 * screens read the database when they resume, so the tests pause and resume a list to see changes
 * made elsewhere.
 */
package com.drarerix.musiconline;

import static com.drarerix.musiconline.MediaRows.assertShows;
import static com.drarerix.musiconline.MediaRows.item;
import static com.drarerix.musiconline.MediaRows.name;
import static com.drarerix.musiconline.MediaRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;

import com.drarerix.musiconline.database.FavoriteDao;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.ui.activity.ListSongActivity;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.addsong.AddSongFavoriteActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.ui.activity.playlist.ActivityPlaylist;
import com.drarerix.musiconline.ui.activity.song.ActivitySong;
import com.drarerix.musiconline.ui.dialog.DialogFavorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A phone tall enough to show every song of a list at once. */
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    static String toast() {
        // Reads only the most recent toast, so each check must follow the action that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job 9: a new playlist (a taken name refused), songs picked into it, then renamed and deleted from its screen. */
    @Test
    public void playlistIsCreatedFilledRenamedAndDeleted() throws Exception {
        // Four songs, Alpha to Delta, added in that order.
        MediaRows.install(4);
        MainActivity main = (MainActivity) Host.start();
        ActivityPlaylist lists = tap(main, item(OfflineLibraryTest.tabs(main), 4));
        assertEquals(View.VISIBLE, lists.emptyView.getVisibility());
        lists.btn_add_new_playlist.performClick();
        // A first name is accepted, the dialog closes and the done toast shows.
        name("Road");
        assertEquals(lists.getString(R.string.txt_create_playlist_done), toast());
        lists.btn_add_new_playlist.performClick();
        // The same name again keeps the dialog open with the exists toast, and the list still
        // shows one row.
        assertTrue(name("Road").isShowing());
        assertEquals(lists.getString(R.string.txt_playlist_exist), toast());
        assertShows(lists.rv_favorite, "Road");
        assertEquals(View.GONE, lists.emptyView.getVisibility());

        item(lists.rv_favorite, 0).performClick();
        // The tap opened a ListSongActivity, and it is taken as a controller so it can be paused
        // and resumed later.
        ActivityController<ListSongActivity> screen = MediaRows.open(lists);
        ListSongActivity list = screen.get();
        assertShows(list.tv_title, "Road");
        AddSongFavoriteActivity add = tap(list, list.btnAddSong);
        assertShows(add.rvSelectSong, "Alpha", "Bravo", "Charlie", "Delta");
        item(add.rvSelectSong, 0).performClick();
        // Rows 0 and 2 are Alpha and Charlie, so the done toast reports 2 songs.
        item(add.rvSelectSong, 2).performClick();
        add.findViewById(R.id.btn_done).performClick();
        assertEquals(add.getString(R.string.txt_add_songs_done, 2), toast());
        assertTrue(add.isFinishing());
        // Pausing and resuming makes the list reload the songs just added.
        screen.pause().resume();
        assertShows(list.rvListSong, "Alpha", "Charlie");

        // The sort popup's "Edit playlist" holds Rename and Delete for a user playlist.
        Host.idleUntil(() -> true);
        list.btnMore.performClick();
        // Menu item 1 is the edit entry, visible only for a user playlist.
        assertTrue(list.popup.getMenu().getItem(1).isVisible());
        list.popup.getMenu().performIdentifierAction(R.id.menu_rename_playlist, 0);
        name("Trip");
        assertShows(list.tv_title, "Trip");
        FavoriteDao favorites = list.dialogFavorite.favoriteDao;
        // The rename is stored, and only the new name remains.
        assertEquals(List.of("Trip"), favorites.getAllNameFavorite());
        list.popup.getMenu().performIdentifierAction(R.id.menu_delete_playlist, 0);
        // The confirm button of the delete dialog finishes the list screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(list.isFinishing());
        assertTrue(favorites.getAllFavorite().isEmpty());
        // A helper opened for the deleted playlist's id finds no songs left.
        assertTrue(new SongListDao(new SongListSqliteHelper(list, list.playlist.favorite_id)).getAllFavoriteSong().isEmpty());
    }

    /** Job 9: recently added lists the newest files first; last and most played follow what the player played. */
    @Test
    public void builtInListsShowTheirSongs() throws Exception {
        MediaRows.install(4);
        MainActivity main = (MainActivity) Host.start();
        ActivitySong songs = tap(main, item(OfflineLibraryTest.tabs(main), 0));
        // Rows can only be played once the song screen has its service.
        Host.idleUntil(() -> songs.musicPlayerService != null);
        // Rows 2, 2, 0 play Charlie twice and then Alpha; the sleep keeps each tap a second apart.
        for (int pos : new int[]{2, 2, 0}) {
            SystemClock.sleep(1000);
            item(songs.rv_song, pos).performClick();
            Host.idleUntil(() -> true);
            assertEquals(PlayerActivity.class.getName(), shadowOf(songs).getNextStartedActivity().getComponent().getClassName());
        }
        ActivityPlaylist lists = tap(main, item(OfflineLibraryTest.tabs(main), 4));
        // Recently added is newest first; last played is most recent first (Alpha, then Charlie);
        // most played ranks Charlie's 2 plays above Alpha's 1.
        String[][] expected = {{"Recently added", "Delta", "Charlie", "Bravo", "Alpha"}, {"Last played", "Alpha", "Charlie"},
                {"Most played", "Charlie", "Alpha"}};
        for (int i = 0; i < 3; i++) {
            ListSongActivity list = tap(lists, item(lists.rvMostPlaylist, i));
            assertShows(list.tv_title, expected[i][0]);
            // The first entry of each row is the title, so the songs start at index 1.
            assertShows(list.rvListSong, List.of(expected[i]).subList(1, expected[i].length).toArray(new String[0]));
            assertEquals(expected[i].length - 1, list.lstAudio.size());
            // A built-in list takes no songs and no new name.
            assertEquals(View.GONE, list.btnAddSong.getVisibility());
            list.btnMore.performClick();
            // A built-in list hides the add button and the edit menu item.
            assertFalse(list.popup.getMenu().getItem(1).isVisible());
        }
    }

    /** Job 9: songs hearted on the player screen show in Favourite songs, and one un-hearted leaves it. */
    @Test
    public void favouriteSongsListFollowsTheHeart() throws Exception {
        MediaRows.install(4);
        MainActivity main = (MainActivity) Host.start();
        ActivitySong songs = tap(main, item(OfflineLibraryTest.tabs(main), 0));
        Host.idleUntil(() -> songs.musicPlayerService != null);
        // The player opens on Alpha, which is hearted, then next moves to Bravo, which is hearted
        // too.
        PlayerActivity player = tap(songs, item(songs.rv_song, 0));
        PlayerScreenTest.click(player.btnFavorite);
        PlayerScreenTest.click(player.btn_NextBig);
        OfflinePlaybackTest.playing("Bravo");
        PlayerScreenTest.click(player.btnFavorite);
        ActivityPlaylist lists = tap(main, item(OfflineLibraryTest.tabs(main), 4));
        // Row 3 of the built-in lists is Favourite songs.
        item(lists.rvMostPlaylist, 3).performClick();
        ActivityController<ListSongActivity> screen = MediaRows.open(lists);
        ListSongActivity list = screen.get();
        assertShows(list.tv_title, "Favourite songs");
        assertShows(list.rvListSong, "Alpha", "Bravo");
        // The player is still on Bravo, so this click removes Bravo from the favourites.
        PlayerScreenTest.click(player.btnFavorite);
        screen.pause().resume();
        assertShows(list.rvListSong, "Alpha");
        assertEquals(1, list.lstAudio.size());
    }

    /** Rules: the reserved names and a name in use are refused, for a new playlist and as a new name. */
    @Test
    public void reservedAndTakenNamesAreRefused() throws Exception {
        // No songs are needed; only the naming dialog is exercised.
        ActivityPlaylist lists = Robolectric.buildActivity(ActivityPlaylist.class).setup().get();
        DialogFavorite dialogs = lists.dialogFavorite;
        for (String reserved : DialogFavorite.RESERVED) {
            // A null playlist with position -1 asks for a new playlist.
            dialogs.showDialogPlaylistName(null, null, -1);
            assertTrue(reserved, name(reserved).isShowing());
            assertEquals(lists.getString(R.string.txt_playlist_exist), toast());
        }
        dialogs.showDialogPlaylistName(null, null, -1);
        name("Road");
        dialogs.showDialogPlaylistName(null, null, -1);
        name("Trip");
        // Road was created first, so get(0) returns it and the renames below apply to it.
        Favorite road = dialogs.favoriteDao.getAllFavorite().get(0);
        // Trip is a name in use, and the other two must be refused as new names as well.
        for (String taken : new String[]{"Trip", "MOST_PLAYED", "DEFAULT_FAVORITE"}) {
            dialogs.showDialogPlaylistName(null, road, 0);
            assertTrue(taken, name(taken).isShowing());
            assertEquals(lists.getString(R.string.txt_playlist_exist), toast());
        }
        dialogs.showDialogPlaylistName(null, road, 0);
        // A blank name gets its own toast, not the exists one.
        assertTrue(name(" ").isShowing());
        assertEquals(lists.getString(R.string.txt_enter_playlist_name), toast());
        // After every refused attempt, the names are still exactly Road and Trip, in that order.
        assertEquals(List.of("Road", "Trip"), dialogs.favoriteDao.getAllNameFavorite());
        assertShows(lists.rv_favorite, "Road", "Trip");
    }
}
