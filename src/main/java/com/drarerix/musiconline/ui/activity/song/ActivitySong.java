/*
 * Loads every device song with SongLoader, shows it in rv_song, and filters it into rvSearch as
 * the search box changes. filter decides which list is visible, so showList and every text change
 * end by calling it. MusicPlayerService is bound for the whole life of the activity and used for
 * playing and play-next, and deletions reach the list through onDeleteSongSuccessFull.
 */
package com.drarerix.musiconline.ui.activity.song;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.SongLightAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.listener.OnItemSongClickListener;
import com.drarerix.musiconline.listener.SongListenner;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.ListSongActivity;
import com.drarerix.musiconline.ui.dialog.DialogMoreListener;
import com.drarerix.musiconline.ui.dialog.DialogMoreSongUtil;
import com.drarerix.nativeadsbig.TemplateView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Every song of the device, with a search box that filters by title or artist into rvSearch.
 */
public class ActivitySong extends BaseActivity implements SongListenner, OnItemSongClickListener,
        DialogMoreListener, ServiceConnection, TextWatcher {
    @BindView(R.id.rv_song)
    public RecyclerView rv_song;
    @BindView(R.id.progressBar)
    public AVLoadingIndicatorView progressBar;
    @BindView(R.id.tv_count_song_frgSong)
    public TextView tv_count_song_frgSong;
    @BindView(R.id.edtSearch)
    public EditText edtSearch;
    @BindView(R.id.rvSearch)
    public RecyclerView rvSearch;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;
    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.native_view)
    public TemplateView native_view;
    @BindView(R.id.btnDelete)
    public ImageButton btnDelete;

    /**
     * Replaced by the loader's list, then shrunk by deletions; both shown lists are rebuilt from
     * it.
     */
    public ArrayList<Song> lstMusic = new ArrayList<>();
    /**
     * Null until onServiceConnected runs.
     */
    public MusicPlayerService musicPlayerService;
    public SongLightAdapter songAdapter;
    public SongLightAdapter searchAdapter;
    public DialogMoreSongUtil dialogMoreSongUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song);
        ButterKnife.bind(this);

        songAdapter = new SongLightAdapter(this, this);
        rv_song.setLayoutManager(new LinearLayoutManager(this));
        rv_song.setAdapter(songAdapter);
        searchAdapter = new SongLightAdapter(this, this);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchAdapter);
        dialogMoreSongUtil = new DialogMoreSongUtil(this, this, true);

        btnBack.setOnClickListener(v -> finish());
        // The delete button empties the search box, which brings the whole list back.
        btnDelete.setOnClickListener(v -> edtSearch.setText(""));
        edtSearch.addTextChangedListener(this);

        // Bound here and unbound in onDestroy, so the binding lasts as long as the activity.
        bindService(new Intent(this, MusicPlayerService.class), this, BIND_AUTO_CREATE);
        // Visible until onAudioLoadedSuccessful hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Songs arrive sorted by title.
        new SongLoader(this, MediaStore.Audio.Media.TITLE, this).execute();
    }

    @Override
    protected void onDestroy() {
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onAudioLoadedSuccessful(ArrayList<Song> songList) {
        progressBar.setVisibility(View.GONE);
        lstMusic = songList;
        showList();
    }

    public void showList() {
        songAdapter.setData(lstMusic);
        tv_count_song_frgSong.setText(getString(R.string.txt_count_song, lstMusic.size()));
        // Reapplies the current query, so text typed while loading filters the freshly loaded
        // songs.
        filter(edtSearch.getText().toString());
    }

    /**
     * An empty query shows the whole list; otherwise the songs whose title or artist contains it.
     */
    public void filter(String query) {
        // Trimming means spaces around the query do not affect the match, and Locale.ROOT keeps
        // lowercasing the same in every device language.
        String text = query.trim().toLowerCase(Locale.ROOT);
        boolean searching = !text.isEmpty();
        ArrayList<Song> result = new ArrayList<>();
        for (Song song : lstMusic) {
            // Title and artist are joined with a space, so a query can span both: title Hello and
            // artist Adele give hello adele, which contains o a. An empty query is contained in
            // every string, so in that case all songs are kept.
            if ((song.title + " " + song.artist).toLowerCase(Locale.ROOT).contains(text)) {
                result.add(song);
            }
        }
        searchAdapter.setData(result);
        // Searching swaps which list is visible; rv_song keeps the full list underneath.
        rvSearch.setVisibility(searching ? View.VISIBLE : View.GONE);
        rv_song.setVisibility(searching ? View.GONE : View.VISIBLE);
        // The clear button shows only while there is a query.
        btnDelete.setVisibility(searching ? View.VISIBLE : View.GONE);
        // With no query this shows only when the library itself is empty.
        tvEmpty.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        filter(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemSongClick(ArrayList<Song> songs, int position) {
        // position is read against songs as passed, not against lstMusic.
        ListSongActivity.playSongs(this, musicPlayerService, songs, position);
    }

    @Override
    public void onMoreClick(Song song, int position) {
        // Opens the more dialog for this song.
        dialogMoreSongUtil.showDialogMore(song, true, null, true);
    }

    @Override
    public void onAddToPlayNext(Song song) {
        musicPlayerService.addSongToNext(song);
    }

    @Override
    public void onDeleteSongFromPlaylist(Song song) {
    }

    @Override
    public void onDeleteSongSuccessFull(Song song) {
        // Removed by equals, then the count, the full list and the current filter are all redone.
        lstMusic.remove(song);
        showList();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
