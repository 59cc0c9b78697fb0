/*
 * Shows a song list chosen by the intent extras and lets the user play, sort, rename, delete or
 * edit it. Each onResume runs setDataIntent, which rereads the extras and picks either a
 * MediaStore query or a per-playlist table. showList then fills the adapter, the count, the empty
 * text and the thumbnail. Playback goes through the bound MusicPlayerService, which stays null
 * until onServiceConnected. The dialogs report back through the listener methods, most of which
 * end in a reload or an in-place change to lstAudio.
 */
package com.drarerix.musiconline.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.SongLightAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.listener.OnItemSongClickListener;
import com.drarerix.musiconline.model.Favorite;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.song.SongLoader;
import com.drarerix.musiconline.ui.dialog.DialogConfirm;
import com.drarerix.musiconline.ui.dialog.DialogFavorite;
import com.drarerix.musiconline.ui.dialog.DialogFavoriteListener;
import com.drarerix.musiconline.ui.dialog.DialogMoreListener;
import com.drarerix.musiconline.ui.dialog.DialogMoreSongUtil;
import com.drarerix.musiconline.utils.AppUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The songs of one playlist (FAVORITE_DATA extra) or of one album, artist or folder (COLUMN and KEY
 * extras: the MediaStore column to match, or no column for a folder path), titled by TITLE.
 */
public class ListSongActivity extends BaseActivity implements OnItemSongClickListener, DialogMoreListener,
        DialogFavoriteListener, ServiceConnection, PopupMenu.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_countSong)
    public TextView tv_countSong;
    @BindView(R.id.rv_listSong)
    public RecyclerView rvListSong;
    @BindView(R.id.btn_playAll)
    public TextView btnPlayAll;
    @BindView(R.id.image_thumb)
    public CircleImageView imgThumb;
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.btn_more)
    public ImageButton btnMore;
    @BindView(R.id.btn_addSong)
    public Button btnAddSong;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.adView)
    public FrameLayout adView;
    @BindView(R.id.loading_view)
    public AVLoadingIndicatorView loadingView;

    /**
     * The list on screen. Every reload replaces it, and sorting and deletion change it in place.
     */
    public ArrayList<Song> lstAudio = new ArrayList<>();
    /**
     * Null until the binding started in onCreate connects.
     */
    public MusicPlayerService musicPlayerService;
    public PopupMenu popup;
    /**
     * Null when the screen shows an album, artist or folder named by the COLUMN and KEY extras.
     */
    public Favorite playlist;
    /**
     * Set only when a playlist's songs are loaded, opening that playlist's own table.
     */
    public SongListDao songListDao;
    public SongLightAdapter adapter;
    public DialogMoreSongUtil dialogMoreSongUtil;
    public DialogFavorite dialogFavorite;

    /**
     * Plays songs from position and opens the player, as the play-all button does from 0.
     */
    public static void playSongs(Activity activity, MusicPlayerService service, ArrayList<Song> songs, int position) {
        // Taps made before the service connects do nothing.
        if (service == null) {
            return;
        }
        // The new list and start index are set and the current song stopped before the service is
        // started with the offline-player action and the player screen is opened.
        service.setListMusic(songs, position);
        service.stopSong();
        activity.startService(new Intent(activity, MusicPlayerService.class)
                .setAction("com.ionestarapp.musicplayer.ACTION.SETDATAOFFLINEPLAYER"));
        activity.startActivity(new Intent(activity, PlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_song);
        ButterKnife.bind(this);

        mToolbar.setNavigationOnClickListener(v -> finish());
        adapter = new SongLightAdapter(this, this);
        rvListSong.setLayoutManager(new LinearLayoutManager(this));
        rvListSong.setAdapter(adapter);
        popup = new PopupMenu(this, btnMore);
        popup.inflate(R.menu.menu_list_song);
        popup.setOnMenuItemClickListener(this);
        dialogMoreSongUtil = new DialogMoreSongUtil(this, this, true);
        dialogFavorite = new DialogFavorite(this, this);
        loadBanner(adView);
        // BIND_AUTO_CREATE creates the player service if needed; the unbindService in onDestroy
        // pairs with this call.
        bindService(new Intent(this, MusicPlayerService.class), this, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also picks up the songs AddSongFavoriteActivity has just added.
        setDataIntent();
    }

    @Override
    protected void onDestroy() {
        unbindService(this);
        super.onDestroy();
    }

    /** A playlist the user made: only these take songs, a new name or deletion. */
    public boolean isUserPlaylist() {
        // Built-in lists such as RECENTLY_ADDED, LAST_PLAYED and MOST_PLAYED fail this test, and
        // so does a null playlist.
        return playlist != null && playlist.favorite_id.startsWith("MP3_");
    }

    /**
     * Reads the extras again and reloads the songs they name.
     */
    public void setDataIntent() {
        // The extras are read afresh on each call because onUpdatePlaylist rewrites FAVORITE_DATA.
        Intent intent = getIntent();
        playlist = intent.getParcelableExtra("FAVORITE_DATA");
        // A playlist deleted from here closes the screen.
        if (isUserPlaylist() && !dialogFavorite.favoriteDao.getAllFavoriteID().contains(playlist.favorite_id)) {
            finish();
            return;
        }
        String title = intent.getStringExtra("TITLE");
        // An explicit TITLE extra wins over the playlist's name.
        tv_title.setText(title != null ? title : playlist.name);
        btnAddSong.setVisibility(isUserPlaylist() ? View.VISIBLE : View.GONE);

        if (playlist == null) {
            String key = intent.getStringExtra("KEY");
            // With a column, the key is bound as the only argument, as in album_id = ? with 42.
            // With no column, key /sdcard/Music matches /sdcard/Music/a.mp3 through the first
            // pattern, while /sdcard/Music/Rock/b.mp3 also matches the second pattern and is left
            // out.
            String column = intent.getStringExtra("COLUMN");
            // A folder holds the files directly inside it, not those of its subfolders.
            lstAudio = column != null
                    ? SongLoader.query(this, column + " = ?", new String[]{key}, MediaStore.Audio.Media.TITLE)
                    : SongLoader.query(this, MediaStore.Audio.Media.DATA + " LIKE ? AND " + MediaStore.Audio.Media.DATA
                    + " NOT LIKE ?", new String[]{key + "/%", key + "/%/%"}, MediaStore.Audio.Media.TITLE);
        } else if (playlist.favorite_id.equals("RECENTLY_ADDED")) {
            // All device songs, newest first by DATE_ADDED.
            lstAudio = SongLoader.query(this, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        } else {
            // Each playlist id names its own table through SongListSqliteHelper. Last-played is
            // sorted by stored time and most-played by play count, both descending; every other
            // playlist keeps the DAO's default order.
            songListDao = new SongListDao(new SongListSqliteHelper(this, playlist.favorite_id));
            if (playlist.favorite_id.equals("LAST_PLAYED")) {
                lstAudio = songListDao.getAllFavoriteSong("TIME_ADDED DESC");
            } else if (playlist.favorite_id.equals("MOST_PLAYED")) {
                lstAudio = songListDao.getAllFavoriteSong("COUNT_PLAYING DESC");
            } else {
                lstAudio = songListDao.getAllFavoriteSong();
            }
        }
        showList();
    }

    public void showList() {
        adapter.setData(lstAudio);
        tv_countSong.setText(getString(R.string.txt_count_song, lstAudio.size()));
        tvEmpty.setVisibility(lstAudio.isEmpty() ? View.VISIBLE : View.GONE);
        // An empty list loads a null model, which shows the fallback drawable. A failed album-art
        // load shows the same icon through error.
        Glide.with(this).load(lstAudio.isEmpty() ? null : AppUtil.uri(lstAudio.get(0).albumId))
                .error(R.drawable.ic_playlist).fallback(R.drawable.ic_playlist).into(imgThumb);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_sort_title:
                // Compares case-insensitively, with a null title compared as the text "null". The
                // new order lives only in lstAudio, so the reload on the next onResume restores
                // the stored order.
                Collections.sort(lstAudio, (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title)));
                showList();
                return true;
            case R.id.menu_rename_playlist:
                // The new name comes back through onUpdatePlaylist.
                dialogFavorite.showDialogPlaylistName(null, playlist, 0);
                return true;
            case R.id.menu_delete_playlist:
                DialogConfirm.show(this, getString(R.string.txt_confirm_delete_playlist, playlist.name),
                        new DeleteFavoriteListener(this));
                return true;
        }
        // Unhandled menu items return false, so the click is not consumed here.
        return false;
    }

    @Override
    public void onItemSongClick(ArrayList<Song> songs, int position) {
        playSongs(this, musicPlayerService, songs, position);
    }

    @Override
    public void onMoreClick(Song song, int position) {
        // Lists that are not user playlists pass null as the playlist.
        dialogMoreSongUtil.showDialogMore(song, true, isUserPlaylist() ? playlist : null, true);
    }

    @Override
    public void onAddToPlayNext(Song song) {
        // Uses the bound service directly, so onServiceConnected must already have run.
        musicPlayerService.addSongToNext(song);
    }

    @Override
    public void onDeleteSongFromPlaylist(Song song) {
        // Removes the row from the playlist table, then reloads from it so the list, count and
        // thumbnail all follow.
        songListDao.deleteFavoriteSong(song);
        setDataIntent();
    }

    @Override
    public void onDeleteSongSuccessFull(Song song) {
        // List.remove matches by Song.equals; the songs are redrawn here, not queried again.
        lstAudio.remove(song);
        showList();
    }

    /** The renamed playlist is kept in the extras so setDataIntent reads the new name. */
    @Override
    public void onUpdatePlaylist(int position, Favorite fav) {
        getIntent().putExtra("FAVORITE_DATA", fav);
        setDataIntent();
    }

    @Override
    public void deletePlaylistDone(int position) {
    }

    @Override
    public void onCreateNewPlaylist(Favorite favorite) {
    }

    @Override
    public void onCreatePlaylistFromDialog(Song song) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is the player service's own MusicServiceBinder, so the cast yields the
        // running service object.
        musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
