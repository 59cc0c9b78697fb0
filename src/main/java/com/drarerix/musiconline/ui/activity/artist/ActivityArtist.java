/*
 * Reuses the album grid for artists. The constructor swaps in the artist title, icon and ARTIST_ID
 * column before onCreate runs, and loadData lists artists with their track counts and no art id.
 */
package com.drarerix.musiconline.ui.activity.artist;

import android.provider.MediaStore;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.ui.activity.album.ActivityAlbum;

/**
 * The artists of the device; a tap opens the artist's songs.
 */
public class ActivityArtist extends ActivityAlbum {

    public ActivityArtist() {
        titleRes = R.string.txt_artist;
        placeholder = R.drawable.ic_artist;
        column = MediaStore.Audio.Media.ARTIST_ID;
    }

    @Override
    public void loadData() {
        adapter.setData(query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS, false));
    }
}
