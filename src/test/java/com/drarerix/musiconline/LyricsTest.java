/*
 * Drives the player's lyric page end to end: each test starts the app against the catalogue stub,
 * queues songs in the service, finds the LyricsFragment inside the player's home page and reads
 * what it shows once loading is over. Saving goes through the browser screen that the page's
 * search button starts. A clip placed on that screen's clipboard brings up the save prompt, and
 * its save button writes the lyric. The tests then check where the lyric landed: the audio file's
 * own tag, the LYRICS table read through LyricsDao, or the service's in-memory online model.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.drarerix.musiconline.database.lyric.LyricsDao;
import com.drarerix.musiconline.database.lyric.LyricsHelper;
import com.drarerix.musiconline.database.lyric.LyricsOnline;
import com.drarerix.musiconline.lyrics.BrowserLyricActivity;
import com.drarerix.musiconline.lyrics.LyricsFragment;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.ListSongActivity;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.utils.ConfigApp;
import com.drarerix.musiconline.utils.PreferenceUtils;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 8, job 14: the player's lyric page, its look-up on the catalogue server, and saving from the browser page. */
@RunWith(RobolectricTestRunner.class)
public class LyricsTest {
    /**
     * Set again by startApp before every test; service is the instance Host made for this start,
     * so the tests read its queue and current song directly.
     */
    MainActivity main;
    MusicPlayerService service;

    @Before
    public void startApp() throws Exception {
        // Nulling both static instances makes this test's app start build them afresh instead of
        // reusing what an earlier test left behind.
        ConfigApp.instance = null;
        PreferenceUtils.instance = null;
        Host.startCatalogue();
        // Every source the shadow player prepares reports 180,000 ms (three minutes) with no
        // preparation delay, so even a zero-byte file can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        main = (MainActivity) Host.start();
        service = (MusicPlayerService) Host.services.get(MusicPlayerService.class.getName());
    }

    /** A song in the music folder: a copy of the catalogue's WAV, or an empty file that no tagger can read. */
    static Song song(long id, String title, String name) throws Exception {
        // Songs live in the public Music folder of Robolectric's external storage; mkdirs creates
        // that folder on first use.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name);
        file.getParentFile().mkdirs();
        // Only a name ending in .wav gets real audio that jaudiotagger can read and write; any
        // other name gets a zero-byte file with no readable tag.
        if (name.endsWith(".wav")) Files.copy(new File("stubs/catalogue/audio/acoustic.wav").toPath(), file.toPath());
        else file.createNewFile();
        // Only id, title and path vary between songs; every song has artist "Ann" and album
        // "First".
        return new Song(id, title, "Ann", "First", 1, 1, "", file.getPath(), false, "", "", 1, "");
    }

    /** Plays the songs as a song list does and answers the player it opens. */
    PlayerActivity play(Song... songs) {
        // playSongs is given a new ArrayList of the songs and starts at index 0, the first song
        // given.
        ListSongActivity.playSongs(main, service, new ArrayList<>(Arrays.asList(songs)), 0);
        // Queued service starts are handed on here, so the service already holds the queue when
        // the player screen is built.
        Host.deliverStarts();
        // The player is built from the very intent main started, so it gets the extras the app put
        // there.
        return Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The lyric page on the player's home page. */
    static LyricsFragment lyrics(PlayerActivity player) {
        // Page 0 of the pager is the home page; the lyric page is a child fragment in
        // R.id.frame_lyric that appears only after the looper runs, hence the wait.
        androidx.fragment.app.Fragment home = player.adapterPagerControl.mFragmentList.get(0);
        assertTrue(Host.idleUntil(() -> home.getChildFragmentManager().findFragmentById(R.id.frame_lyric) != null));
        return (LyricsFragment) home.getChildFragmentManager().findFragmentById(R.id.frame_lyric);
    }

    /** What the lyric page shows once any look-up is over. */
    static String shown(LyricsFragment lyrics) {
        // The text counts only once the fragment is bound to the service and its loading view is
        // gone.
        assertTrue(Host.idleUntil(() -> lyrics.mBound && lyrics.loadingLyric.getVisibility() == View.GONE));
        // The no-lyric view is checked first, so any old text left in tvLyric is ignored while
        // that state shows.
        return lyrics.tvNoLyric.getVisibility() == View.VISIBLE ? "(no lyric)" : lyrics.tvLyric.getText().toString();
    }

    /** Opens the web search from the lyric page, copies the text there and saves it from the prompt. */
    static void save(LyricsFragment lyrics, String text) {
        // The search button starts the browser screen; its URL extra must equal urlSearch applied
        // to the title extra it carries.
        lyrics.getView().findViewById(R.id.btn_search_lyric).performClick();
        Intent open = shadowOf(lyrics.getActivity()).getNextStartedActivity();
        assertEquals(LyricsFragment.urlSearch(open.getStringExtra("TITLE")), open.getStringExtra("URL_LYRIC"));
        BrowserLyricActivity browser = Robolectric.buildActivity(BrowserLyricActivity.class, open).setup().get();
        // A new primary clip on the browser's clipboard is what raises the save prompt, which must
        // then preview exactly that text.
        browser.getClipboard().setPrimaryClip(ClipData.newPlainText("lyric", text));
        assertEquals(View.VISIBLE, browser.viewAskSaveLyric.getVisibility());
        assertEquals(text, browser.tvPreviewLyric.getText().toString());
        // The save button needs the browser bound to the service, so the tap waits for getMBound.
        assertTrue(Host.idleUntil(browser::getMBound));
        browser.btnSaveLyric.performClick();
        // The browser finishing after the tap shows that the save went through.
        assertTrue(browser.isFinishing());
    }

    /**
     * Opens a new helper on the application context, so the rows are what the app has written to
     * the database.
     */
    static ArrayList<LyricsOnline> rows() {
        return new LyricsDao(new LyricsHelper(org.robolectric.RuntimeEnvironment.getApplication())).getAllLyric();
    }

    /** An offline song without a stored lyric: its lyric from the look-up by title; a title nobody knows: the no-lyric state. */
    @Test
    public void offlineSongShowsItsLyricFoundOnlineOrTheNoLyricState() throws Exception {
        PlayerActivity player = play(song(1, "Morning Porch", "porch.mp3"), song(2, "Humming Nowhere", "nowhere.mp3"));
        LyricsFragment lyrics = lyrics(player);
        // The looked-up text comes back with a space before some line breaks and trailing blanks;
        // replace and trim leave only the words to compare.
        assertEquals("Coffee on the morning porch\nthe kettle sings a song\nsunlight on the wooden floor\nthe day is slow and long",
                shown(lyrics).replace(" \n", "\n").trim());
        // Running the looper empty first lets pending click bindings settle before the next tap.
        Host.idleUntil(() -> true);
        player.btn_NextBig.performClick();
        // The wait is on the service's current song, because the page reloads its lyric only after
        // the song has changed.
        assertTrue(Host.idleUntil(() -> service.getCurentSong().title.equals("Humming Nowhere")));
        assertEquals("(no lyric)", shown(lyrics));
    }

    /** A WAV takes the saved lyric into its tag; a file that can't goes to the LYRICS table, a second save updates that row. */
    @Test
    public void savedLyricGoesIntoTheFileTagElseTheLyricsTable() throws Exception {
        // A WAV and an empty mp3 in one queue let a single test reach both places a lyric can be
        // stored.
        Song wav = song(1, "Tide Hymn", "tide.wav"), mp3 = song(2, "Empty Room", "room.mp3");
        PlayerActivity player = play(wav, mp3);
        LyricsFragment lyrics = lyrics(player);
        shown(lyrics);
        save(lyrics, "Waves in the harbour\nsing me home");
        // The tag is read back from disk, so the lyric must have been written into the file
        // itself.
        assertEquals("Waves in the harbour\nsing me home", AudioFileIO.read(new File(wav.mSongPath)).getTag().getFirst(FieldKey.LYRICS));
        // An empty table shows the tag write added no row.
        assertTrue(rows().isEmpty());
        assertEquals("Waves in the harbour\nsing me home", shown(lyrics));

        Host.idleUntil(() -> true);
        player.btn_NextBig.performClick();
        assertTrue(Host.idleUntil(() -> service.getCurentSong() == mp3));
        shown(lyrics);
        save(lyrics, "first words");
        assertEquals("first words", shown(lyrics));
        Host.idleUntil(() -> true);
        // A second save for the same song; the single row checked below proves it replaced the
        // first row rather than adding another.
        save(lyrics, "second words");
        assertEquals("second words", shown(lyrics));
        ArrayList<LyricsOnline> rows = rows();
        assertEquals(1, rows.size());
        // Joining path, name and lyric checks all three columns of the one row in a single
        // compare.
        assertEquals(mp3.mSongPath + " Empty Room second words", rows.get(0).pathSong + " " + rows.get(0).nameSong + " " + rows.get(0).lyricSong);
    }

    /** Online, a saved lyric stays in memory with the service for that song: shown at once, again on a new player page. */
    @Test
    public void onlineModeKeepsTheSavedLyricWithTheService() {
        // The online-play action; the same string also keys the extra that carries the song.
        String play = "com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER";
        // The URL is built from the musiconline.base_url system property, so playback is served by
        // the catalogue stub.
        AudioExtract song = new AudioExtract("Static Summer", "Kavi Northway", 5000, "", System.getProperty("musiconline.base_url") + "/watch?v=i2");
        main.startService(new Intent(main, MusicPlayerService.class).setAction(play).putExtra(play, song));
        Host.deliverStarts();
        // This player is built without an intent, since the service already plays the online song.
        LyricsFragment lyrics = lyrics(Robolectric.buildActivity(PlayerActivity.class).setup().get());
        // The lyric state is settled only after the service has finished parsing the online
        // source.
        assertTrue(Host.idleUntil(() -> !service.parseRunning));
        assertEquals("(no lyric)", shown(lyrics));
        save(lyrics, "Static on the radio");
        assertEquals("Static on the radio", shown(lyrics));
        // The saved lyric is held in the service's mLyricOnlineModel under the song's title, and
        // the LYRICS table stays empty.
        assertEquals("Static Summer", service.mLyricOnlineModel.title);
        assertTrue(rows().isEmpty());
        // A brand-new player page shows the lyric without another save, because the page reads it
        // back from the service.
        assertEquals("Static on the radio", shown(lyrics(Robolectric.buildActivity(PlayerActivity.class).setup().get())));
    }
}
