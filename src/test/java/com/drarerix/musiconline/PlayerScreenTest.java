/*
 * Exercises the player screen on offline songs: transport controls, seek, loop and shuffle modes,
 * favourite toggle, the more dialog, the now-playing panel and the sleep timer. It also checks how
 * the screens behave before the service has connected. playOffline, playing, service and titles
 * come from OfflinePlaybackTest, and every test starts from that class's setup. click, settle and
 * icon are shared helpers, and PlaylistTest also uses click. Each click runs the looper before and
 * after the tap, so debounced handlers fire and started service intents are processed before
 * anything is asserted.
 */
package com.drarerix.musiconline;

import static com.drarerix.musiconline.OfflinePlaybackTest.playOffline;
import static com.drarerix.musiconline.OfflinePlaybackTest.playing;
import static com.drarerix.musiconline.OfflinePlaybackTest.service;
import static com.drarerix.musiconline.OfflinePlaybackTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.drarerix.musiconline.lyrics.BrowserLyricActivity;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.fragment.lyric_player.HomePlayerFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 6, jobs 7 and 16: the player screen's controls, favourite, more dialog, now-playing list and sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    @Before
    public void freshApp() throws Exception {
        // Starts from the same state OfflinePlaybackTest prepares, which playOffline relies on.
        new OfflinePlaybackTest().freshApp();
    }

    /** Taps a bound button once the looper has run (the debounce), then hands its start to the service. */
    static void click(View button) {
        // Running the looper first lets a pending debounce expire before the tap.
        Host.idleUntil(() -> true);
        button.performClick();
        // Running it again after the tap lets the click's work and any service start finish before
        // the caller asserts.
        Host.idleUntil(() -> true);
    }

    /** Lets the panel's slide run to its end, as the frames after a second would. */
    static void settle(SlidingUpPanelLayout panel) {
        // Advancing a second runs the delayed callbacks of the slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The scroller's frames are not driven by the looper, so two computeScroll calls with an
        // idle after each bring the panel to its end state.
        for (int frame = 0; frame < 2; frame++) {
            panel.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static int icon(ImageView view) {
        // Gives the resource id the drawable was loaded from, so icons compare directly with
        // R.drawable constants.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The player and lyric screens before the service has connected, on a screen whose physical dpi differs from its
     * density bucket: both keep the bucket, and more and save do nothing yet.
     */
    @Test
    public void screensBeforeTheServiceConnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int bucket = app.getResources().getConfiguration().densityDpi;
        // xdpi is set to twice the bucket, so a screen that sized itself from physical dpi would
        // show a density other than the bucket.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setXdpi(bucket * 2);
        Host.createServices();
        // The service cannot be bound, so neither activity ever gets a service connection.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlayerService.class));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        assertEquals(bucket, player.getResources().getConfiguration().densityDpi);
        click(player.btn_more);
        // With no service, more opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        BrowserLyricActivity browser = Robolectric.buildActivity(BrowserLyricActivity.class, new Intent(app, BrowserLyricActivity.class)
                .putExtra("TITLE", "Alpha").putExtra("URL_LYRIC", "").putExtra("SONG", LyricsTest.song(1, "Alpha", "alpha.mp3"))).setup().get();
        assertEquals(bucket, browser.getResources().getConfiguration().densityDpi);
        click(browser.btnSaveLyric);
        // Save does nothing without the service, so the lyric activity does not finish.
        assertFalse(browser.isFinishing());
    }

    /** Play/pause, seek, next/previous reach the service and show on the screen; loop and shuffle are stored and shown. */
    @Test
    public void transportControlsChangeTheService() throws Exception {
        PlayerActivity player = playOffline(0);
        MusicPlayerService s = service();
        assertEquals("Alpha", player.tv_name.getText().toString());
        assertEquals("Ann", player.tv_artist.getText().toString());
        click(player.btn_playPause);
        assertFalse(s.isPlay());
        // Once paused, the button shows the play icon.
        assertEquals(R.drawable.ic_play, icon(player.btn_playPause));
        // a drag while paused seeks there and plays on
        shadowOf(player.seekBarSmall).getOnSeekBarChangeListener().onProgressChanged(player.seekBarSmall, 60_000, true);
        Host.idleUntil(() -> true);
        assertTrue(s.isPlay());
        assertEquals(60, s.mExoPlayer.getCurrentPosition() / 1000);
        assertEquals(R.drawable.ic_pause, icon(player.btn_playPause));

        click(player.btn_NextBig);
        playing("Bravo");
        assertEquals("Bravo", player.tv_name.getText().toString());
        click(player.btn_priveBig);
        playing("Alpha");

        // loop modes cycle 0 -> 999 (all) -> 1 (one) -> 0
        int[] loops = {999, 1, 0};
        int[] loopIcons = {R.drawable.ic_loop_all, R.drawable.ic_loop_one, R.drawable.ic_loop};
        for (int i = 0; i < 3; i++) {
            click(player.btn_loop);
            // The default of -1 is never a loop mode, so a missing key fails the check.
            assertEquals(loops[i], s.preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", -1));
            assertEquals(loopIcons[i], icon(player.btn_loop));
        }
        for (boolean on : new boolean[]{true, false}) {
            click(player.btn_shuffle);
            // The default is the opposite of the expected value, so an absent key fails both
            // rounds.
            assertEquals(on, s.preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", !on));
            assertEquals(on ? R.drawable.ic_shuffle_on : R.drawable.ic_shuffle, icon(player.btn_shuffle));
        }
    }

    /** The favourite toggle fills and empties DEFAULT_FAVORITE; more opens the song's dialog; the now-playing list plays a tap. */
    @Test
    public void favouriteMoreAndNowPlaying() throws Exception {
        PlayerActivity player = playOffline(0);
        MusicPlayerService s = service();
        assertEquals(R.drawable.favorite_off, icon(player.btnFavorite));
        click(player.btnFavorite);
        // The favourite toggle writes to the service's songListDao; after one click it holds only
        // Alpha.
        assertEquals("[Alpha]", titles(s.songListDao.getAllFavoriteSong()).toString());
        assertEquals(R.drawable.favorite_on, icon(player.btnFavorite));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        click(player.btnFavorite);
        assertTrue(s.songListDao.getAllFavoriteSong().isEmpty());
        assertEquals(R.drawable.favorite_off, icon(player.btnFavorite));

        click(player.btn_more);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more.isShowing());
        // The expected text joins both views' screen text, one line each.
        assertEquals("Alpha\nAnn\n", Host.screen(more.findViewById(R.id.tv_title)) + Host.screen(more.findViewById(R.id.tv_artist)));
        // Play next stays hidden in this dialog.
        assertEquals(View.GONE, more.findViewById(R.id.btn_play_next).getVisibility());
        more.dismiss();

        click(player.btn_now_Playing);
        // Opening the panel needs its slide settled before the state reads EXPANDED.
        settle(player.mSliding);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, player.mSliding.getPanelState());
        MediaRows.assertShows(player.rv_nowPlaying, "Alpha", "Bravo", "Charlie", "Delta");
        // Row 3 is Delta; tapping it plays Delta and slides the panel back down.
        MediaRows.item(player.rv_nowPlaying, 3).performClick();
        playing("Delta");
        settle(player.mSliding);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, player.mSliding.getPanelState());
    }

    /** Job 16: the timer button's first choice counts down in the label and pauses playback after 15 minutes. */
    @Test
    public void sleepTimerPausesAtItsEnd() throws Exception {
        PlayerActivity player = playOffline(0);
        MusicPlayerService s = service();
        // an hour-long song this time
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        s.setDatasource();
        playing("Alpha");
        HomePlayerFragment page = (HomePlayerFragment) player.adapterPagerControl.mFragmentList.get(0);
        page.getView().findViewById(R.id.btn_timer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Host.deliverStarts();
        // half a second off the ticks: a redraw that runs just before a tick moves the clock on a frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusMillis(500));
        // 15 min minus (5 min - 0.5 s) leaves 10 min 0.5 s, so the label begins "10:0".
        assertTrue(page.tvTimmer.getText().toString(), page.tvTimmer.getText().toString().startsWith("Turn off timer: 10:0"));
        assertTrue(s.isPlay());
        // 5 min - 0.5 s plus 10 min + 0.5 s adds up to exactly 15 minutes, when playback must
        // pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10).plusMillis(500));
        assertFalse(s.isPlay());
        assertEquals("", page.tvTimmer.getText().toString());
        // The timer preference is cleared at the end; a true default means a missing key fails the
        // check.
        assertFalse(s.preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_TIMEOFF", true));
    }
}
