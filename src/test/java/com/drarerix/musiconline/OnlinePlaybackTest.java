/*
 * Drives online playback from a tap in the Acoustic category to a playing stream, then checks the
 * player screen, notification, queue rules and the failure path against the catalogue server.
 * Every test starts from the home screen state that HomeTest's setup builds. The static helpers
 * are shared: tapOnline opens the player, playing blocks until the service has resolved and
 * readied a stream, and service reads the running instance from Host.services. The tests step the
 * main looper through Host.idleUntil and hand queued service starts over with Host.deliverStarts,
 * so the order of clicks, idles and deliveries decides what the service has seen at each
 * assertion.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.fragment.home.HomeFragment;
import com.drarerix.musiconline.ui.fragment.lyric_player.HomePlayerFragment;
import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, job 6: online playback against the catalogue server. */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlaybackTest {
    @Before
    public void freshApp() throws Exception {
        // HomeTest's setup runs first and the media provider is set after it, so the hour-long
        // length replaces any provider that setup installed.
        new HomeTest().freshApp();
        // an hour long: waiting for the server moves the clock on, and no song may end meanwhile
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    static MusicPlayerService service() {
        // The key is the class name, so this is null until the app has started MusicPlayerService,
        // and every caller dereferences it straight away.
        return (MusicPlayerService) Host.services.get(MusicPlayerService.class.getName());
    }

    /** Waits until the service plays a resolved stream, which must be the one of the title. */
    static void playing(String title) {
        MusicPlayerService s = service();
        // All four conditions must hold at once, so a call made right after a next or previous
        // click waits out the parse instead of matching the song that is still playing.
        assertTrue(title, Host.idleUntil(() -> !s.parseRunning && s.isPlay() && s.mExoPlayer.getPlaybackState() == Player.STATE_READY
                && s.durationSet));
        // The title check comes only after the wait, so a different resolved item fails here with
        // the expected title as the message.
        assertEquals(title, s.mCurrentOnline.title);
    }

    /** Home, the Acoustic category, a tap on its second song ("Cedar and Smoke"): answers the player it opens. */
    static PlayerActivity tapOnline() throws Exception {
        HomeFragment home = HomeTest.home();
        // Row 0 of the recommendations is the category whose screen is followed next.
        HomeTest.tap(home.rv_recommend, 0);
        Activity acoustic = HomeTest.follow(home.getActivity());
        // The first results call makes the category list load before anything is tapped.
        CategoryTest.results(acoustic);
        // Moves the clock a second on before the second tap, so the two taps are not within a
        // second of each other.
        SystemClock.sleep(1000);
        HomeTest.tap(CategoryTest.results(acoustic), 1);
        // The tap queues a start of the service; it is handed over here, before the player is
        // followed, so the resolve is already under way when the player opens.
        Host.deliverStarts();
        return (PlayerActivity) HomeTest.follow(acoustic);
    }

    @Test
    public void tapResolvesTheStreamPlaysItAndShowsPlayNext() throws Exception {
        PlayerActivity player = tapOnline();
        playing("Cedar and Smoke");
        MusicPlayerService s = service();
        // The expected stream is built from the same base_url property, so the check holds
        // wherever the catalogue server runs.
        assertEquals(System.getProperty("musiconline.base_url") + "/audio/acoustic.wav", s.mCurrentOnline.urlAudio);
        HomePlayerFragment page = (HomePlayerFragment) player.adapterPagerControl.mFragmentList.get(0);
        // The next-song label only turns visible once the recommendations have arrived, so it is
        // waited for rather than read at once.
        assertTrue(Host.idleUntil(() -> page.tvNextSong.getVisibility() == View.VISIBLE));
        assertEquals("Play next: Morning Porch", page.tvNextSong.getText().toString());
        // the related items (same genre or same author), in the catalogue's order
        MediaRows.assertShows(player.rv_nowPlaying, "Morning Porch", "Slow River Song", "Paper Boats", "Late Bus Home");
        assertEquals("Cedar and Smoke", player.tv_name.getText().toString());
        // The favourite heart stays hidden while an online item plays.
        assertEquals(View.INVISIBLE, player.btnFavorite.getVisibility());
        assertEquals("Cedar and Smoke", shadowOf(s).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        // the system recreating the service later doesn't replay that stream
        s.onDestroy();
        // A service created after onDestroy has no ExoPlayer, which shows that nothing was
        // restored and played.
        assertNull(Robolectric.buildService(MusicPlayerService.class).create().get().mExoPlayer);
    }

    /** Queue rules online: next takes the first recommendation, asks to wait while resolving; previous walks the history back. */
    @Test
    public void nextTakesTheFirstRecommendationAndPreviousWalksTheHistory() throws Exception {
        PlayerActivity player = tapOnline();
        playing("Cedar and Smoke");
        MusicPlayerService s = service();
        // Next starts a new parse; the start is delivered and parseRunning checked before next()
        // is called again.
        player.btn_NextBig.performClick();
        Host.deliverStarts();
        assertTrue(s.parseRunning);
        // While parseRunning is set, a second next() only shows the waiting toast and does not
        // start another resolve.
        s.next();
        assertEquals("Please wait, the song is loading", ShadowToast.getTextOfLatestToast());
        playing("Morning Porch");
        HomePlayerFragment page = (HomePlayerFragment) player.adapterPagerControl.mFragmentList.get(0);
        // Morning Porch's first recommendation is Cedar and Smoke, so the label names it.
        assertEquals("Play next: Cedar and Smoke", page.tvNextSong.getText().toString());
        // Morning Porch's first recommendation is the first song again; the history keeps both
        Host.idleUntil(() -> true);
        player.btn_NextBig.performClick();
        playing("Cedar and Smoke");
        // After Cedar, Morning Porch, Cedar the history holds 2 entries.
        assertEquals(2, s.listPreviousOnline.size());
        Host.idleUntil(() -> true);
        player.btn_priveBig.performClick();
        playing("Morning Porch");
        Host.idleUntil(() -> true);
        player.btn_priveBig.performClick();
        playing("Cedar and Smoke");
        // Going back past the start shows this toast, and the history drops to 1 entry.
        assertEquals("This is the first song", ShadowToast.getTextOfLatestToast());
        assertEquals(1, s.listPreviousOnline.size());

        // repeat one replays the song in place; shuffle is checked first and draws from the recommendations
        player.btn_loop.performClick();
        Host.idleUntil(() -> true);
        player.btn_loop.performClick();
        Host.idleUntil(() -> true);
        s.next();
        // Under repeat one, next() starts no parse and keeps the same item.
        assertFalse(s.parseRunning);
        assertEquals("Cedar and Smoke", s.mCurrentOnline.title);
        player.btn_shuffle.performClick();
        s.next();
        // With shuffle on, next() parses again, and the item it picks has to come from listOnLine.
        assertTrue(s.parseRunning);
        assertTrue(s.listOnLine.contains(s.mCurrentOnline));
        playing(s.mCurrentOnline.title);
    }

    /** An item the catalogue can't resolve: the failure message, and the service takes a new request. */
    @Test
    public void unresolvableItemShowsTheFailureMessage() throws Exception {
        // Only the services are created here; no activity runs.
        Host.createServices();
        MusicPlayerService s = service();
        // The action string is also the extra's key for the AudioExtract.
        String action = "com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER";
        RuntimeEnvironment.getApplication().startService(new Intent(s, MusicPlayerService.class).setAction(action)
                .putExtra(action, new AudioExtract("Lost", "Nobody", 1000, "", System.getProperty("musiconline.base_url") + "/watch?v=zz")));
        assertTrue(Host.idleUntil(() -> "Can't play this song".equals(ShadowToast.getTextOfLatestToast())));
        // parseRunning is cleared after the failure, so the service accepts a new request, and no
        // ExoPlayer was ever built.
        assertFalse(s.parseRunning);
        assertNull(s.mExoPlayer);
    }
}
