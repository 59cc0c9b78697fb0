/*
 * Lists device albums in a two-column grid. A tap opens ListSongActivity with the row's name as
 * TITLE, its key as KEY and this screen's column as COLUMN. Subclasses set titleRes, placeholder
 * and column in their constructor, which runs before onCreate reads them, and override loadData to
 * query their own table through query.
 */
package com.drarerix.musiconline.ui.activity.album;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.AlbumAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.ui.activity.ListSongActivity;

import java.util.ArrayList;

/**
 * The albums of the device in a grid; a tap opens the album's songs. ActivityArtist and
 * ActivityFolder reuse this screen with their own title, art, rows and matching column.
 */
public class ActivityAlbum extends BaseActivity {
    public int titleRes = R.string.tit_album;
    public int placeholder = R.drawable.ic_album;
    /** The MediaStore column ListSongActivity matches the key against; null means a folder path. */
    public String column = MediaStore.Audio.Media.ALBUM_ID;
    public AlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ((TextView) findViewById(R.id.tv_title)).setText(titleRes);
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
        adapter = new AlbumAdapter(this, placeholder, item -> startActivity(new Intent(this, ListSongActivity.class)
                .putExtra("TITLE", item.name).putExtra("COLUMN", column).putExtra("KEY", item.key)));
        RecyclerView rvAlbum = findViewById(R.id.rv_album);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 2));
        rvAlbum.setAdapter(adapter);
        loadData();
    }

    public void loadData() {
        adapter.setData(query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS, true));
    }

    /** One row per entry of uri: its name, its song count and its id as the key. */
    public ArrayList<AlbumAdapter.Item> query(Uri uri, String nameColumn, String countColumn, boolean hasArt) {
        ArrayList<AlbumAdapter.Item> items = new ArrayList<>();
        // Sorted by the name column; the projection order fixes the indexes 0, 1 and 2 read below.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{BaseColumns._ID, nameColumn, countColumn},
                null, null, nameColumn)) {
            // A null cursor gives an empty list, and try-with-resources skips closing a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // When hasArt is false, -1 is stored in place of the id for art. The key is the id
                // as text: album 42 gives key "42", which ListSongActivity matches against
                // album_id.
                items.add(new AlbumAdapter.Item(cursor.getString(1), cursor.getInt(2), hasArt ? id : -1, String.valueOf(id)));
            }
        }
        return items;
    }
}
