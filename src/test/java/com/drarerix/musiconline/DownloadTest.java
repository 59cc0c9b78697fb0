/*
 * Robolectric tests that follow a song from the player's download button, through the download
 * service's queue, to a file in the shared music folder. Each test starts the app through Host
 * against the local catalogue server. It sets a song playing online with a start intent to the
 * player service, opens the player, taps download, and then checks the service's queue and the
 * downloading tab's text. The setup keeps the fragment and both services that Host created. Every
 * check after a click waits with Host.idleUntil, because queued service starts and looper work
 * only run inside that loop.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.drarerix.musiconline.bus.DownloadServiceFailed;
import com.drarerix.musiconline.bus.FinishDownload;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.service.DownloadMp3Service;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.ui.fragment.downloading.DownloadingFragment;
import com.drarerix.musiconline.utils.ConfigApp;
import com.drarerix.musiconline.utils.PreferenceUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Issue 9, job 15: downloads started from the player's download button, the queue on the downloading tab. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * One string serves as the intent action and as the extra key that carries the song in play().
     */
    static final String PLAY = "com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER";
    MainActivity main;
    DownloadingFragment downloads;
    MusicPlayerService music;
    DownloadMp3Service service;

    @Before
    public void startApp() throws Exception {
        // Both singletons are dropped so that config and preferences come from this test's
        // application, not one left behind by an earlier test.
        ConfigApp.instance = null;
        PreferenceUtils.instance = null;
        Host.startCatalogue();
        // an hour long: waiting moves the clock on, and a song that ended would resolve the next one past the test
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        main = (MainActivity) Host.start();
        // Index 2 of the pager's fragment list is taken as the downloading tab; the cast fails if
        // the tab order changes.
        downloads = (DownloadingFragment) main.pagerAdapter.mFragmentList.get(2);
        music = (MusicPlayerService) Host.services.get(MusicPlayerService.class.getName());
        service = (DownloadMp3Service) Host.services.get(DownloadMp3Service.class.getName());
        // The tests tap download only after the tab has bound to the download service.
        assertTrue(Host.idleUntil(() -> downloads.mBound));
    }

    static AudioExtract song(String id, String title) {
        // The duration of 5000 ms shows as 00:05 in the waiting list. The id in the watch URL
        // picks which stream page the catalogue server answers with.
        return new AudioExtract(title, "", 5000, "", System.getProperty("musiconline.base_url") + "/watch?v=" + id);
    }

    /** Plays the song online as the lists do, until its stream page has answered. */
    void play(AudioExtract song) {
        main.startService(new Intent(main, MusicPlayerService.class).setAction(PLAY).putExtra(PLAY, song));
        // Both conditions together mean the stream page for this song, not the one before it, has
        // been handled.
        assertTrue(Host.idleUntil(() -> !music.parseRunning && song.title.equals(music.mCurrentOnline.title)));
    }

    /** Opens the player on the song playing online and taps its download button. */
    PlayerActivity playAndDownload(AudioExtract song) {
        play(song);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        // The download button appears only once the online song is ready; the test also expects
        // the more button to be hidden.
        assertTrue(Host.idleUntil(() -> player.btn_download.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, player.btn_more.getVisibility());
        player.btn_download.performClick();
        return player;
    }

    static ArrayList<String> titles(ArrayList<AudioExtract> list) {
        ArrayList<String> titles = new ArrayList<>();
        for (AudioExtract a : list) titles.add(a.title);
        return titles;
    }

    /**
     * Three songs queue while FileDownloader's service is not up yet: the head shows as downloading, the rest wait in
     * the list, where one is deleted. Once the service is up, both left land in the music folder for the media scanner.
     */
    @Test
    public void downloadButtonQueuesSongsThatLandInTheMusicFolder() throws Exception {
        PlayerActivity player = playAndDownload(song("e1", "Pulse Runner"));
        for (AudioExtract next : new AudioExtract[] {song("b1", "Letters in the Rain"), song("i4", "Late Bus Home")}) {
            play(next);
            // One pass of service starts and looper work, so the player shows the newly playing
            // song before the next tap.
            Host.idleUntil(() -> true);
            player.btn_download.performClick();
        }
        // Waits for the queue to reach three and for the waiting list to finish layout, because
        // Host.screen reads only views that are laid out.
        assertTrue(Host.idleUntil(() -> service.getListQuee().size() == 3 && !downloads.rvWaiting.isLayoutRequested()));
        assertEquals("Downloading: Pulse Runner", downloads.tvDownloading.getText().toString());
        // The head of the queue is reported as downloading, and each waiting row shows its title
        // and then 00:05.
        assertEquals("Letters in the Rain\n00:05\nLate Bus Home\n00:05\n", Host.screen(downloads.rvWaiting));

        // Adapter position 2 is Late Bus Home, as the next checks show; its delete button removes
        // it from the list and from the service's queue.
        downloads.rvWaiting.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_delete).performClick();
        assertTrue(Host.idleUntil(() -> !downloads.rvWaiting.isLayoutRequested()));
        assertEquals("Letters in the Rain\n00:05\n", Host.screen(downloads.rvWaiting));
        assertEquals("[Pulse Runner, Letters in the Rain]", titles(service.getListQuee()).toString());

        // Downloads run only after FileDownloader's shared service is created and started by hand;
        // until then the queue stays full.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class).create().startCommand(0, 1);
        assertTrue(Host.idleUntil(() -> service.getListQuee().isEmpty()));
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        File pulse = new File(folder, "Pulse Runner.wav"), letters = new File(folder, "Letters in the Rain.wav");
        // Sizes are compared with the catalogue's stub audio, so each file must be the whole
        // stream, saved as its title plus .wav.
        assertEquals(new File("stubs/catalogue/audio/edm.wav").length(), pulse.length());
        assertEquals(new File("stubs/catalogue/audio/ballad.wav").length(), letters.length());
        assertFalse(new File(folder, "Late Bus Home.wav").exists());
        // The media scanner must have been given exactly the two saved paths, and no path for the
        // deleted song.
        assertEquals(java.util.Set.of(pulse.getPath(), letters.getPath()), ShadowMediaScannerConnection.getSavedPaths());
        // FinishDownload is posted sticky, so it can still be read after the queue has emptied.
        assertNotNull(EventBus.getDefault().getStickyEvent(FinishDownload.class));
        assertEquals("No song is downloading", downloads.tvDownloading.getText().toString());
    }

    /** A song whose stream page the catalogue doesn't have: the failure event, its message, and the queue goes on empty. */
    @Test
    public void unresolvableSongPostsTheFailureAndSaysSo() {
        // The catalogue has no stream page for id zz9.
        playAndDownload(song("zz9", "Lost Signal"));
        assertTrue(Host.idleUntil(() -> EventBus.getDefault().getStickyEvent(DownloadServiceFailed.class) != null));
        assertEquals("Could not download Lost Signal", ShadowToast.getTextOfLatestToast());
        assertTrue(service.getListQuee().isEmpty());
        assertEquals("No song is downloading", downloads.tvDownloading.getText().toString());
    }
}
