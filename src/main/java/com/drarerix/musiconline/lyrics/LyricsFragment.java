/*
 * Shows the lyric of the song the player service is on. onStart registers on EventBus and binds
 * MusicPlayerService; once connected, the fragment stores itself in the service's frgLyrics and
 * calls refreshLyric, which branches on IS_PLAYING_ONLINE. Every path that needs the network goes
 * through findOnline, which shows the spinner and hands the title to GGFindLyrics; its onSuccess
 * or onFailed callback then ends the wait. All other paths end in showLyric. onStop undoes the
 * registration, the frgLyrics link and the binding.
 */
package com.drarerix.musiconline.lyrics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.bus.LyricEvent;
import com.drarerix.musiconline.database.lyric.LyricsDao;
import com.drarerix.musiconline.database.lyric.LyricsHelper;
import com.drarerix.musiconline.database.lyric.LyricsOnline;
import com.drarerix.musiconline.model.LyricOnlineModel;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.model.lyrics.SynchronizedLyricsLRC;
import com.drarerix.musiconline.net.OnlineHost;
import com.drarerix.musiconline.service.MusicPlayerService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * The current song's lyric. Offline: the file's tag, else the LYRICS table, else an online
 * look-up by title. Online: the lyric saved for the song in the service, else the look-up.
 */
public class LyricsFragment extends Fragment implements GGFindLyrics.OnFindLyricListener {
    public TextView tvLyric;
    public TextView tvNoLyric;
    public ProgressBar loadingLyric;
    public MusicPlayerService musicPlayerService;
    /**
     * True only between onServiceConnected and unbinding or disconnection; it guards every use of
     * musicPlayerService outside the connection callback.
     */
    public boolean mBound = false;
    public GGFindLyrics ggFindLyrics;
    public LyricsDao mLyricsDao;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
            // Gives the service a way back to this fragment; onStop clears it before unbinding.
            musicPlayerService.frgLyrics = LyricsFragment.this;
            mBound = true;
            // The first lyric is loaded here because the service isn't available any earlier.
            refreshLyric();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the service's process dies unexpectedly, not on unbindService.
            mBound = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lyrics, container, false);
        tvLyric = view.findViewById(R.id.tv_lyric);
        tvNoLyric = view.findViewById(R.id.tv_no_lyric);
        loadingLyric = view.findViewById(R.id.loading_lyric);
        view.findViewById(R.id.btn_search_lyric).setOnClickListener(v -> openBrowserLyric());
        // Created in onCreateView, so the views and helpers exist before onStart binds and the
        // connection callback uses them.
        ggFindLyrics = new GGFindLyrics(getContext());
        mLyricsDao = new LyricsDao(new LyricsHelper(getContext()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // BIND_AUTO_CREATE starts the service if it isn't running; the connection callback arrives
        // later on the main thread.
        getContext().bindService(new Intent(getContext(), MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (mBound) {
            // Cleared first so the service stops calling into a fragment that is no longer shown.
            musicPlayerService.frgLyrics = null;
            getContext().unbindService(connection);
            mBound = false;
        }
        super.onStop();
    }

    /**
     * A lyric saved in BrowserLyricActivity is shown at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLyricEvent(LyricEvent event) {
        // Removing the sticky event keeps it from being delivered again at the next onStart
        // registration, which would reload the lyric a second time.
        EventBus.getDefault().removeStickyEvent(event);
        // An event that arrives before the connection is dropped; onServiceConnected loads the
        // lyric anyway.
        if (mBound) {
            refreshLyric();
        }
    }

    public void refreshLyric() {
        // Online playback reads from mCurrentOnline; offline playback reads from the service's
        // current local song.
        if (musicPlayerService.IS_PLAYING_ONLINE) {
            findLyricFromOnlineMode();
        } else {
            updateLyrics();
        }
    }

    public void updateLyrics() {
        Song song = musicPlayerService.getCurentSong();
        if (song == null) {
            showLyric(null);
            return;
        }
        // The lyric embedded in the file's tag takes precedence over any stored lyric.
        String lyric = readTagLyric(song.mSongPath);
        if (TextUtils.isEmpty(lyric)) {
            // Scans every stored lyric; when several rows share the path, the last one read wins.
            for (LyricsOnline lyricsOnline : mLyricsDao.getAllLyric()) {
                if (song.mSongPath.equals(lyricsOnline.pathSong)) {
                    lyric = lyricsOnline.lyricSong;
                }
            }
        }
        // Null and empty both count as missing, so an empty tag or an empty stored lyric still
        // triggers the online look-up.
        if (TextUtils.isEmpty(lyric)) {
            findOnline(song.title);
        } else {
            showLyric(lyric);
        }
    }

    public void findLyricFromOnlineMode() {
        if (musicPlayerService.mCurrentOnline == null) {
            showLyric(null);
            return;
        }
        String title = musicPlayerService.mCurrentOnline.title;
        LyricOnlineModel model = musicPlayerService.mLyricOnlineModel;
        // The saved lyric is used only when its title equals the current item's title exactly;
        // otherwise it belongs to an earlier item.
        if (model != null && title.equals(model.title)) {
            showLyric(model.lyric);
        } else {
            findOnline(title);
        }
    }

    public void findOnline(String title) {
        // Clears the old lyric and the no-lyric notice so only the spinner shows while the look-up
        // runs.
        tvLyric.setText("");
        tvNoLyric.setVisibility(View.GONE);
        loadingLyric.setVisibility(View.VISIBLE);
        ggFindLyrics.findLyrics(title, this);
    }

    /**
     * The look-up answers with the lyric's markup.
     */
    @Override
    public void onSuccess(String lyrics) {
        loadingLyric.setVisibility(View.GONE);
        // Rendered as HTML, unlike showLyric, which sets plain text; the no-lyric notice stays
        // hidden from findOnline.
        tvLyric.setText(HtmlCompat.fromHtml(lyrics, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onFailed() {
        // Null hides the spinner and shows the no-lyric state.
        showLyric(null);
    }

    /**
     * Shows a stored lyric, LRC text without its time tags, or the no-lyric state for null.
     */
    public void showLyric(String lyric) {
        loadingLyric.setVisibility(View.GONE);
        // Visibility is decided before the LRC conversion, so a text made only of tags, such as
        // "[00:01.00]", hides the notice and shows an empty lyric.
        tvNoLyric.setVisibility(lyric == null ? View.VISIBLE : View.GONE);
        // Synchronized text loses its time tags; for example, "[00:12.50]Hello" is shown as
        // "Hello".
        if (lyric != null && Lyrics.isSynchronized(lyric)) {
            Lyrics lrc = new SynchronizedLyricsLRC();
            lrc.data = lyric;
            lyric = lrc.getText();
        }
        tvLyric.setText(lyric);
    }

    /**
     * The LYRICS field of the file's tag, or null when the file has none or can't be read.
     */
    public String readTagLyric(String path) {
        try {
            // Any failure here, such as a missing file, an unsupported format or an unreadable
            // tag, lands in the catch and yields null, which updateLyrics treats as an absent
            // lyric.
            Tag tag = AudioFileIO.read(new File(path)).getTag();
            return tag == null ? null : tag.getFirst(FieldKey.LYRICS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens the web search for the current song's lyric, where a copied text can be saved.
     */
    public void openBrowserLyric() {
        // Does nothing until the service is bound, because the title comes from it.
        if (!mBound) {
            return;
        }
        Song song = musicPlayerService.getCurentSong();
        // In online mode, or when there is no local song, a new Song carries only the online
        // item's title, or "" when there is no online item either.
        if (musicPlayerService.IS_PLAYING_ONLINE || song == null) {
            song = new Song();
            song.title = musicPlayerService.mCurrentOnline == null ? "" : musicPlayerService.mCurrentOnline.title;
        }
        Intent intent = new Intent(getContext(), BrowserLyricActivity.class);
        intent.putExtra("TITLE", song.title);
        intent.putExtra("URL_LYRIC", urlSearch(song.title));
        // The whole Song is passed as a Parcelable extra along with its title and the search URL.
        intent.putExtra("SONG", song);
        startActivity(intent);
    }

    /**
     * The same search page that GGFindLyrics reads.
     */
    public static String urlSearch(String title) {
        try {
            // The title is form-encoded, so "Let It Be" becomes "lyric+Let+It+Be" in the query,
            // and the result then goes through OnlineHost.url.
            return OnlineHost.url("https://www.google.com/search?q=lyric+" + URLEncoder.encode(title, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch doesn't run in practice; the empty URL is
            // its fallback.
            return "";
        }
    }
}
