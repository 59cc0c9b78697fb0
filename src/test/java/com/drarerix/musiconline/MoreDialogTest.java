/*
 * Exercises the per-song more dialog on the songs screen against the MediaRows library: play next,
 * add to playlist, delete file and set ringtone. Each test installs the library, opens the songs
 * screen from the offline tab or builds it directly, and taps an option through more. It then
 * checks the service's offline queue, the playlist tables, the MediaStore row count, toasts and
 * the open screens.
 */
package com.drarerix.musiconline;

import static com.drarerix.musiconline.MediaRows.assertShows;
import static com.drarerix.musiconline.MediaRows.item;
import static com.drarerix.musiconline.MediaRows.name;
import static com.drarerix.musiconline.MediaRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.drarerix.musiconline.database.FavoriteDao;
import com.drarerix.musiconline.database.FavoriteSqliteHelper;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.ui.activity.song.ActivitySong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MoreDialogTest {
    /** Opens the more dialog of the song at pos and taps the option. */
    static void more(ActivitySong songs, int pos, int option) {
        // The row is scrolled into view first. The looper runs after each tap, so the dialog is up
        // and its action done before the caller checks.
        item(songs.rv_song, pos).findViewById(R.id.btnMore).performClick();
        Host.idleUntil(() -> true);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        Host.idleUntil(() -> true);
    }

    /**
     * Counts rows of the media table through the resolver, so deletes reaching MediaRows show up
     * here.
     */
    static int musicRows(Context context) {
        return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount();
    }

    /** Job 10: the more dialog plays a song next, adds it to a new playlist, and deletes its file. */
    @Test
    public void moreDialogPlaysNextAddsToPlaylistAndDeletesTheFile() throws Exception {
        // Alpha, Bravo, Charlie and Delta, with their files kept for the delete check.
        File[] files = MediaRows.install(4);
        MainActivity main = (MainActivity) Host.start();
        // Row 0 of the offline tab opens the songs screen.
        ActivitySong songs = tap(main, item(OfflineLibraryTest.tabs(main), 0));
        Host.idleUntil(() -> songs.musicPlayerService != null);
        MusicPlayerService service = songs.musicPlayerService;
        item(songs.rv_song, 0).performClick();
        Host.idleUntil(() -> service.getCurentSong() != null);

        // Play next on row 2 (Charlie) keeps Alpha playing and puts Charlie right after the
        // current position.
        more(songs, 2, R.id.btn_play_next);
        assertEquals("Alpha", service.getCurentSong().title);
        assertEquals("Charlie", service.lstOffline.get(service.songPos + 1).title);

        // The new-playlist button opens the name dialog; name types "Road" and confirms.
        more(songs, 1, R.id.btn_add_playlist);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_new_playlist).performClick();
        name("Road");
        Dialog playlists = ShadowDialog.getLatestDialog();
        // Row 1 of the refreshed list is taken as the new playlist; the success toast confirms the
        // song was added.
        item(playlists.findViewById(R.id.rv_playlist), 1).performClick();
        assertEquals(songs.getString(R.string.txt_add_song_to_playlist_done), ShadowToast.getTextOfLatestToast());
        // The playlist's favorite_id names its own song table, which SongListSqliteHelper opens.
        String road = new FavoriteDao(songs, new FavoriteSqliteHelper(songs)).getAllFavorite().get(0).favorite_id;
        SongListDao roadSongs = new SongListDao(new SongListSqliteHelper(songs, road));
        assertEquals("Bravo", roadSongs.getAllFavoriteSong().get(0).title);
        // The same song a second time is refused.
        more(songs, 1, R.id.btn_add_playlist);
        item(ShadowDialog.getLatestDialog().findViewById(R.id.rv_playlist), 1).performClick();
        assertEquals(songs.getString(R.string.txt_song_in_playlist), ShadowToast.getTextOfLatestToast());
        // The refused add leaves the playlist with one song.
        assertEquals(1, roadSongs.getAllFavoriteSong().size());

        // Row 3 is Delta from folder A/live; tv_ok confirms the delete.
        more(songs, 3, R.id.btn_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(files[3].exists());
        assertEquals(songs.getString(R.string.txt_delete_file_successfull), ShadowToast.getTextOfLatestToast());
        // Three media rows remain, and both the count text and the list drop Delta.
        assertEquals(3, musicRows(songs));
        assertShows(songs.tv_count_song_frgSong, "3 songs");
        assertFalse(Host.screen(songs.rv_song).contains("Delta"));
        // a song queued twice in a row leaves the queue with both
        more(songs, 2, R.id.btn_play_next);
        more(songs, 2, R.id.btn_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The queue ends as two songs with Bravo second, so no copy of the deleted song stays in
        // it.
        assertEquals(2, service.lstOffline.size());
        assertEquals("Bravo", service.lstOffline.get(1).title);
    }

    /** Deleting the playing song's file: the bar's player opens and next goes on; a queue emptied by deletes stops. */
    @Test
    public void deletingThePlayingSongKeepsThePlayerUsable() throws Exception {
        // Three songs; tapping row 1 starts Bravo.
        MediaRows.install(3);
        MainActivity main = (MainActivity) Host.start();
        ActivitySong songs = tap(main, item(OfflineLibraryTest.tabs(main), 0));
        Host.idleUntil(() -> songs.musicPlayerService != null);
        item(songs.rv_song, 1).performClick();
        OfflinePlaybackTest.playing("Bravo");
        // Deletes the file of the song that is playing.
        more(songs, 1, R.id.btn_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(View.VISIBLE, main.mainPlayerView.getVisibility());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        PlayerActivity player = tap(main, main.mainPlayerView);
        Host.idleUntil(() -> true);
        // The player opened from the bar names Alpha, not the deleted Bravo.
        assertEquals("Alpha", player.tv_name.getText().toString());
        PlayerScreenTest.click(player.btn_NextBig);
        OfflinePlaybackTest.playing("Charlie");

        // Row 0 is Alpha now; deleting it leaves Charlie playing.
        more(songs, 0, R.id.btn_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        OfflinePlaybackTest.playing("Charlie");
        // Charlie is the last song left; deleting it empties the queue, stops the service, hides
        // the bar and finishes the player.
        more(songs, 0, R.id.btn_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Host.idleUntil(() -> !MusicPlayerService.isServiceRunning);
        assertTrue(songs.musicPlayerService.lstOffline.isEmpty());
        assertEquals(View.GONE, main.mainPlayerView.getVisibility());
        assertTrue(player.isFinishing());
    }

    /** Deleting a song whose file is already gone says so, and the song leaves the list and the MediaStore. */
    @Test
    public void deletingAMissingFileSaysItWasNotFound() throws Exception {
        File[] files = MediaRows.install(2);
        // Services are created without MainActivity, and the songs screen is built on its own.
        Host.createServices();
        ActivitySong songs = Robolectric.buildActivity(ActivitySong.class).setup().get();
        // The file is removed first, so the delete meets a missing file; its row still leaves the
        // MediaStore.
        assertTrue(files[0].delete());
        more(songs, 0, R.id.btn_delete_file);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(songs.getString(R.string.txt_file_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(1, musicRows(songs));
        assertEquals("Bravo", songs.lstMusic.get(0).title);
        assertEquals(1, songs.lstMusic.size());
    }

    /** Ringtone without the write-settings right asks for it, and sets the song once it is granted. */
    @Test
    public void ringtoneWaitsForTheWriteSettingsRight() throws Exception {
        MediaRows.install(1);
        Host.createServices();
        ActivityController<ActivitySong> screen = Robolectric.buildActivity(ActivitySong.class).setup();
        ActivitySong songs = screen.get();
        AppOpsManager appOps = songs.getSystemService(AppOpsManager.class);
        // The write-settings app op is set to errored, so the ringtone option cannot write the
        // setting and must ask for the right.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), songs.getPackageName(), AppOpsManager.MODE_ERRORED);
        more(songs, 0, R.id.btn_ringtone);
        // It asks through ACTION_MANAGE_WRITE_SETTINGS and leaves the ringtone unset.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(songs).getNextStartedActivity().getAction());
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(songs, RingtoneManager.TYPE_RINGTONE));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), songs.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming acts as the return from the settings screen; the ringtone is set on
        // resume once the right is granted.
        screen.pause().resume();
        assertEquals(songs.getString(R.string.txt_set_ringtone_done), ShadowToast.getTextOfLatestToast());
        Song song = songs.lstMusic.get(0);
        // The ringtone URI ends with the song's id in the media table.
        assertTrue(String.valueOf(RingtoneManager.getActualDefaultRingtoneUri(songs, RingtoneManager.TYPE_RINGTONE))
                .endsWith("/audio/media/" + song.id));
    }
}
