/*
 * Covers offline playback in MusicPlayerService over the four three-minute MediaRows songs:
 * history tables, the repeat and shuffle queue rules, notification actions, headset and media
 * buttons, headset unplug, and audio focus. playOffline builds the whole path from the main screen
 * to a playing song. playing is the shared wait: it runs the main looper until the service reports
 * a prepared, playing song, then checks the title. Moving the looper clock three minutes ahead
 * ends a song, which is how tests reach the next song without a tap.
 */
package com.drarerix.musiconline;

import static com.drarerix.musiconline.MediaRows.item;
import static com.drarerix.musiconline.MediaRows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.receiver.MediaControlButtonReceiver;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.ui.activity.song.ActivitySong;
import com.drarerix.musiconline.utils.AppUtil;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** Issue 6, job 11: offline playback of the device's songs, its queue rules and its outside controls. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlaybackTest {
    /**
     * Files from the latest playOffline, kept so queueRules can delete one of them.
     */
    static File[] files;

    @Before
    public void freshApp() throws Exception {
        // Reuses HomeTest's setup, so every test starts from the same fresh app state.
        new HomeTest().freshApp();
    }

    static MusicPlayerService service() {
        // Delegates to OnlinePlaybackTest, so both files read the same running service.
        return OnlinePlaybackTest.service();
    }

    /** Four songs of 3 minutes on the device; a tap on the one at pos in the songs screen: answers the player it opens. */
    static PlayerActivity playOffline(int pos) throws Exception {
        files = MediaRows.install(4);
        MainActivity main = (MainActivity) Host.start();
        ActivitySong songs = tap(main, item(OfflineLibraryTest.tabs(main), 0));
        // Tapping a row needs both the bound service and all four songs loaded.
        Host.idleUntil(() -> songs.musicPlayerService != null && songs.lstMusic.size() == 4);
        item(songs.rv_song, pos).performClick();
        // Service starts are passed on before following the player screen the tap opened.
        Host.deliverStarts();
        PlayerActivity player = MediaRows.<PlayerActivity>open(songs).get();
        playing(MediaRows.SONGS[pos][0]);
        return player;
    }

    /**
     * Waits until the service plays a song (its first READY handled), which must be the one of the title. Waiting
     * moves the clock on, so it must not wait for the title: songs could end one after another meanwhile.
     */
    static void playing(String title) {
        MusicPlayerService s = service();
        // durationSet marks that the service has handled the first READY state; the title is the
        // failure message.
        assertTrue(title, Host.idleUntil(() -> s.isPlay() && s.mExoPlayer.getPlaybackState() == Player.STATE_READY && s.durationSet));
        assertEquals(title, s.getCurentSong().title);
    }

    static ArrayList<String> titles(ArrayList<Song> songs) {
        ArrayList<String> out = new ArrayList<>();
        // A count above zero is appended, so Charlie played twice reads "Charlie 2"; a zero count
        // gives the bare title.
        for (Song song : songs) out.add(song.title + (song.countPlaying > 0 ? " " + song.countPlaying : ""));
        return out;
    }

    static void prefs(boolean shuffle, int loop) {
        // Both settings are written straight into the service's SharedPreferences; commit applies
        // them before the next call. queueRules uses loop 999 for repeat-all, 1 for repeat-one and
        // 0 for no repeat.
        service().preferenceUtils.mPref.edit().putBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", shuffle)
                .putInt("com.ionestarapp.musicplayer.action.loop_music", loop).commit();
    }

    /** A played song lands in LAST_PLAYED (newest last) and MOST_PLAYED; an ended song goes on to the next; a replay counts 2. */
    @Test
    public void playedSongsLandInTheHistoryAndReplaysCount() throws Exception {
        playOffline(2);
        MusicPlayerService s = service();
        assertEquals(4, s.lstOffline.size());
        assertEquals("[Charlie]", titles(s.lastPlayDao.getAllFavoriteSong()).toString());
        assertEquals("[Charlie 1]", titles(s.mostPlayingDao.getAllFavoriteSong("COUNT_PLAYING DESC")).toString());

        // Three minutes end Charlie, so the queue moves on to Delta.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        playing("Delta");
        s.priveSong();
        playing("Charlie");
        // Charlie appears once and last, so a replay moves it to the newest place instead of
        // adding a second row.
        assertEquals("[Delta, Charlie]", titles(s.lastPlayDao.getAllFavoriteSong()).toString());
        assertEquals("[Charlie 2, Delta 1]", titles(s.mostPlayingDao.getAllFavoriteSong("COUNT_PLAYING DESC")).toString());
    }

    /** Queue rules: repeat-all wraps both ways (also at a song's end), repeat-one replays, shuffle comes before loop, a missing file is skipped, and past the last song without repeat playback stops. */
    @Test
    public void queueRules() throws Exception {
        playOffline(0);
        MusicPlayerService s = service();
        // With repeat-all, previous from Alpha wraps to Delta and next from Delta wraps to Alpha.
        prefs(false, 999);
        s.priveSong();
        playing("Delta");
        s.next();
        playing("Alpha");
        s.priveSong();
        playing("Delta");
        // The end of Delta also wraps to Alpha.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        playing("Alpha");

        prefs(false, 1);
        // With repeat-one, next replays Alpha.
        s.next();
        playing("Alpha");
        prefs(true, 1);
        AppUtil.RANDOM.setSeed(19946); // draws position 1
        // Shuffle wins over repeat-one here: a random position is drawn instead of a replay.
        s.next();
        playing("Bravo");

        prefs(false, 0);
        // Removes Charlie's file, so next from Bravo skips to Delta.
        assertTrue(files[2].delete());
        s.next();
        playing("Delta");
        // Next past the last song without repeat shows the toast, stops the service, releases the
        // player and empties the queue.
        s.next();
        assertEquals("This was the last song", ShadowToast.getTextOfLatestToast());
        Host.idleUntil(() -> true);
        assertFalse(MusicPlayerService.isServiceRunning);
        assertNull(s.mExoPlayer);
        assertTrue(s.lstOffline.isEmpty());
    }

    /** The notification shows the song with its four actions; each reaches the service through BroadcastControl. */
    @Test
    public void notificationActionsReachTheService() throws Exception {
        PlayerActivity player = playOffline(0);
        MusicPlayerService s = service();
        // The notification the service last put in the foreground.
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals("Alpha", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ann", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(4, n.actions.length);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // send fires the action's PendingIntent, and the looper delivers it; action 1 pauses here.
        n.actions[1].actionIntent.send();
        Host.idleUntil(() -> true);
        assertFalse(s.isPlay());
        // paused, it can be swiped away
        assertEquals(0, shadowOf(s.notificationManager).getNotification(25415).flags & Notification.FLAG_ONGOING_EVENT);
        // Action 2 goes on to Bravo and action 0 back to Alpha.
        n.actions[2].actionIntent.send();
        playing("Bravo");
        n.actions[0].actionIntent.send();
        playing("Alpha");
        // Action 3 stops the service and finishes the player; deliverStarts hands on any start it
        // queued.
        n.actions[3].actionIntent.send();
        Host.idleUntil(() -> true);
        Host.deliverStarts();
        assertFalse(MusicPlayerService.isServiceRunning);
        assertNull(s.mExoPlayer);
        assertTrue(player.isFinishing());
    }

    static void press(int keyCode) {
        // Builds a key-down event at the current uptime and calls the receiver directly instead of
        // broadcasting.
        long now = SystemClock.uptimeMillis();
        new MediaControlButtonReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0)));
    }

    /** Headset clicks within 500 ms count: 1 = play/pause, 2 = next, 3 = previous; media keys act at once; unplugging pauses. */
    @Test
    public void headsetClicksAndUnplug() throws Exception {
        playOffline(0);
        MusicPlayerService s = service();
        // Pairs each burst of clicks with its expected result: 1 pauses, 1 resumes Alpha, 2 go on
        // to Bravo, 3 go back to Alpha.
        int[] clicks = {1, 1, 2, 3};
        String[] after = {"paused", "Alpha", "Bravo", "Alpha"};
        for (int i = 0; i < clicks.length; i++) {
            for (int c = 0; c < clicks[i]; c++) {
                press(KeyEvent.KEYCODE_HEADSETHOOK);
                // Clicks 100 ms apart stay inside one 500 ms window.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // Letting 500 ms pass closes the window, so the counted clicks act.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (after[i].equals("paused")) assertFalse(s.isPlay());
            else playing(after[i]);
        }
        // A media key acts without the click window.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        playing("Bravo");

        Application app = RuntimeEnvironment.getApplication();
        // An unplug with no plug seen before leaves playback running.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.idleUntil(() -> true);
        assertTrue(s.isPlay());
        // A plug followed by an unplug pauses.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.idleUntil(() -> true);
        assertFalse(s.isPlay());
        // Plugging back in does not resume.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.idleUntil(() -> true);
        assertFalse(s.isPlay());
    }

    /** Audio focus: a loss (lasting or not) pauses and the gain resumes; ducking pauses for good; refused focus neither plays nor counts. */
    @Test
    public void audioFocusBranches() throws Exception {
        playOffline(0);
        MusicPlayerService s = service();
        // Both loss kinds pause, and the gain that follows resumes.
        for (int loss : new int[]{AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS}) {
            s.onAudioFocusChange(loss);
            assertFalse(s.isPlay());
            s.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            assertTrue(s.isPlay());
        }
        // After a duck, the next gain does not resume.
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(s.isPlay());

        // The next focus request is refused, so playSong does not start playback.
        shadowOf(s.audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        s.playSong();
        assertFalse(s.isPlay());
        // Next still prepares Bravo but leaves it paused.
        s.next();
        Host.idleUntil(() -> s.mExoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals("Bravo", s.getCurentSong().title);
        assertFalse(s.isPlay());
        // Only Alpha is in the history; the unplayed Bravo was not recorded.
        assertEquals("[Alpha]", titles(s.lastPlayDao.getAllFavoriteSong()).toString());
    }
}
