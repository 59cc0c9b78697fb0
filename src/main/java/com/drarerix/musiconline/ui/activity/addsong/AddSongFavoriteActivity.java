/*
 * Loads every device song through SongLoader, drops those already in the playlist's table, and
 * shows the rest for ticking. The search box filters the same Song objects into a second list, so
 * a tick made in either list sets the same isSelected flag. addSelected then inserts each ticked
 * song and reports how many went in. ListSongActivity reloads on resume, so the additions show
 * once this screen finishes.
 */
package com.drarerix.musiconline.ui.activity.addsong;

import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.AdapterSelectSong;
import com.drarerix.musiconline.adapter.AdapterSelectSongFromSearch;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.listener.SongListenner;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.ui.activity.song.SongLoader;
import com.drarerix.musiconline.utils.AppUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks songs not yet in the playlist of the FAVORITE_DATA extra and adds the ticked ones to its
 * table.
 */
public class AddSongFavoriteActivity extends BaseActivity implements SongListenner, TextWatcher {
    public Favorite favorite;
    public SongListDao songListDao;
    public ArrayList<Song> lstSong = new ArrayList<>();
    public AdapterSelectSong adapter;
    public AdapterSelectSongFromSearch searchAdapter;
    public RecyclerView rvSelectSong;
    public RecyclerView rvSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_song_favorite);
        favorite = getIntent().getParcelableExtra("FAVORITE_DATA");
        // The table named by this playlist's id, the same one ListSongActivity reads.
        songListDao = new SongListDao(new SongListSqliteHelper(this, favorite.favorite_id));
        ((TextView) findViewById(R.id.tv_title)).setText(favorite.name);

        adapter = new AdapterSelectSong(this);
        rvSelectSong = findViewById(R.id.rv_select_song);
        rvSelectSong.setLayoutManager(new LinearLayoutManager(this));
        rvSelectSong.setAdapter(adapter);
        searchAdapter = new AdapterSelectSongFromSearch(this);
        rvSearch = findViewById(R.id.rvSearch);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchAdapter);
        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(this);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        findViewById(R.id.btn_done).setOnClickListener(v -> addSelected());

        // Loads asynchronously. Until onAudioLoadedSuccessful runs, lstSong is empty, so searching
        // or pressing Done before then finds and adds nothing.
        new SongLoader(this, MediaStore.Audio.Media.TITLE, this).execute();
    }

    @Override
    public void onAudioLoadedSuccessful(ArrayList<Song> songList) {
        // removeAll compares by Song.equals against the stored songs, leaving only songs the
        // playlist lacks.
        songList.removeAll(songListDao.getAllFavoriteSong());
        lstSong = songList;
        adapter.setData(lstSong);
    }

    public void addSelected() {
        int count = 0;
        for (Song song : lstSong) {
            // An insert returning -1 is not counted: with three ticked songs and one failed
            // insert, the message says 2.
            if (song.isSelected && songListDao.insertFavoriteSong(song) != -1) {
                count++;
            }
        }
        AppUtil.success(this, getString(R.string.txt_add_songs_done, count));
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Lower-cased in Locale.ROOT so that matching does not depend on the device language.
        String text = s.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<Song> result = new ArrayList<>();
        for (Song song : lstSong) {
            // Title and artist are joined with a space, so the query "hello adele" matches the
            // title Hello by the artist Adele. An empty query matches every song.
            if ((song.title + " " + song.artist).toLowerCase(Locale.ROOT).contains(text)) {
                result.add(song);
            }
        }
        searchAdapter.setData(result);
        // The full list is rebound when it comes back, to show what was ticked in the results.
        adapter.notifyDataSetChanged();
        // An empty query hides the results and shows the full list again.
        rvSearch.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        rvSelectSong.setVisibility(text.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
    }
}
