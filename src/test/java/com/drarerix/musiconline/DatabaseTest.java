/*
 * Exercises the three SQLite DAOs directly on the application context: song lists stored per table
 * name, the playlist index and the equalizer presets. Each test reads back what it writes and
 * checks that repeats come back as -1. For song lists it also reads the raw rows to check that
 * text is stored Base64-encoded.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.drarerix.musiconline.database.EqualizerDao;
import com.drarerix.musiconline.database.EqualizerSqliteHelper;
import com.drarerix.musiconline.database.FavoriteDao;
import com.drarerix.musiconline.database.FavoriteSqliteHelper;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.model.CustomPreset;
import com.drarerix.musiconline.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** Issue 4: the song lists, playlists and equalizer presets the jobs keep in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Builds a song whose file sits under the app's files directory as s<id>.mp3 and is created
     * only when fileExists; all other fields are fixed, so two calls with one id differ only in
     * title and file state.
     */
    Song song(long id, String title, boolean fileExists) throws Exception {
        File file = new File(ctx.getFilesDir(), "s" + id + ".mp3");
        if (fileExists) assertTrue(file.createNewFile());
        return new Song(id, title, "Ngọc Lan", "Mùa Thu", 3, 11, "Pop", file.getPath(), false, "1999",
                "line one\nline 'two'", 5, "185000");
    }

    /**
     * Turns a stored Base64 column back into the UTF-8 text it encodes.
     */
    static String plain(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    @Test
    public void songListRoundTripStoresBase64TextAndRefusesRepeats() throws Exception {
        SongListDao dao = new SongListDao(new SongListSqliteHelper(ctx, "DEFAULT_FAVORITE"));
        Song kept = song(7, "Café ☕ \"Nights\"", true);
        assertNotEquals(-1, dao.insertFavoriteSong(kept));
        // Inserting the same song a second time is refused with -1.
        assertEquals(-1, dao.insertFavoriteSong(kept));
        // A song with an empty title and no file is still stored.
        assertNotEquals(-1, dao.insertFavoriteSong(song(8, "", false)));

        try (Cursor c = dao.database.getReadableDatabase()
                .rawQuery("SELECT TITLE, ARTIST, LYRICS FROM DEFAULT_FAVORITE ORDER BY SONG_ID", null)) {
            c.moveToNext();
            assertEquals(kept.title, plain(c.getString(0)));
            assertEquals(kept.artist, plain(c.getString(1)));
            assertEquals(kept.lyrics, plain(c.getString(2)));
            c.moveToNext();
            // The empty title was stored as "song".
            assertEquals("song", plain(c.getString(0)));
        }

        // The row whose file is gone is left out; the other comes back whole and equal to the player's song.
        ArrayList<Song> read = dao.getAllFavoriteSong();
        assertEquals(1, read.size());
        // Found even though the title differs, so equality between these songs does not rest on
        // the title.
        assertTrue(read.contains(song(7, "other", false)));
        Song back = read.get(0);
        assertEquals(Arrays.asList(kept.title, kept.artist, kept.album, kept.lyrics, kept.mSongPath, "185000", "1999", "Pop"),
                Arrays.asList(back.title, back.artist, back.album, back.lyrics, back.mSongPath, back.duration, back.year, back.genre));
        assertEquals(3, back.trackNumber);
        assertEquals(11, back.albumId);
        // The argument is an ORDER BY clause; the first row read back has a play count of 1 and a
        // positive time added.
        Song sorted = dao.getAllFavoriteSong("COUNT_PLAYING DESC").get(0);
        assertEquals(1, sorted.countPlaying);
        assertTrue(sorted.timeAdded > 0);

        // Another table name is a separate list, and it is empty here.
        assertTrue(new SongListDao(new SongListSqliteHelper(ctx, "LAST_PLAYED")).getAllFavoriteSong().isEmpty());
        assertEquals(1, dao.deleteFavoriteSong(kept));
        assertTrue(dao.getAllFavoriteSong().isEmpty());
    }

    int playlistCount() {
        try (Cursor c = new FavoriteSqliteHelper(ctx).getReadableDatabase().rawQuery("SELECT * FROM FAVORITE_TABLE", null)) {
            // The table holds four rows beyond the user's playlists, so a fresh database counts 0.
            return c.getCount() - 4;
        }
    }

    @Test
    public void playlistsLeaveOutReservedNamesAndRefuseRepeatedNames() throws Exception {
        FavoriteDao dao = new FavoriteDao(ctx, new FavoriteSqliteHelper(ctx));
        assertTrue(dao.getAllFavorite().isEmpty());
        assertEquals(0, playlistCount());
        for (String reserved : new String[]{"DEFAULT_FAVORITE", "RECENTLY_ADDED", "LAST_PLAYED", "MOST_PLAYED"}) {
            // The four built-in list names cannot be used as playlist names.
            assertEquals(reserved, -1, dao.insertFavorite(reserved));
        }

        String name = "Road ✓ trip? >>";
        assertNotEquals(-1, dao.insertFavorite(name));
        assertEquals(-1, dao.insertFavorite(name));
        assertNotEquals(-1, dao.insertFavorite("Gym"));
        assertEquals(Arrays.asList(name, "Gym"), dao.getAllNameFavorite());
        assertEquals(2, playlistCount());
        List<String> ids = dao.getAllFavoriteID();
        // A playlist id is MP3_ followed by the Base64 of its name.
        assertEquals(name, plain(ids.get(0).substring("MP3_".length())));

        // A playlist's songs live in the table named by its id, as DialogFavorite adds them.
        Song s = song(9, "Run", true);
        // That id also serves as the table name for the playlist's songs.
        SongListDao list = new SongListDao(new SongListSqliteHelper(ctx, ids.get(0)));
        assertNotEquals(-1, list.insertFavoriteSong(s));
        assertEquals(Arrays.asList(s), list.getAllFavoriteSong());

        // Renames by the old name; 1 row is changed.
        assertEquals(1, dao.updateFavoriteName("Gym", "Morning"));
        assertEquals(Arrays.asList(name, "Morning"), dao.getAllNameFavorite());
        assertEquals(1, dao.deleteFavorite(ids.get(0)));
        assertEquals(Arrays.asList("Morning"), dao.getAllNameFavorite());
        assertEquals(1, playlistCount());
    }

    @Test
    public void presetsKeepBuiltInsThenCustomAndRefuseRepeatedNames() {
        EqualizerDao dao = new EqualizerDao(new EqualizerSqliteHelper(ctx));
        List<String> names = dao.getAllNamePreset();
        // Eleven presets ship built in, with Normal first and Custom last.
        assertEquals(11, names.size());
        assertEquals("Normal", names.get(0));
        assertEquals("Custom", names.get(10));
        // A name already among the built-ins is refused.
        assertEquals(-1, dao.insertPreset(new CustomPreset("Rock", 1, 2, 3, 4, 5)));
        // Custom is already there, so it is not added a second time.
        assertEquals(-1, dao.addCustomPreset());

        // Saving a new preset as FragmentEqualizer does: Custom out, the new one in, Custom back last.
        assertEquals(1, dao.deleteCustomPreset());
        assertNotEquals(-1, dao.insertPreset(new CustomPreset("Mine", 100, -200, 300, -400, 500)));
        assertNotEquals(-1, dao.addCustomPreset());
        assertEquals(-1, dao.insertPreset(new CustomPreset("Mine", 0, 0, 0, 0, 0)));
        // Updates the preset found by name, here changing only the fifth slider from 500 to 1500.
        assertEquals(1, dao.updatePreset(new CustomPreset("Mine", 100, -200, 300, -400, 1500)));

        ArrayList<CustomPreset> all = dao.getAllPreset();
        // The eleven built-ins plus Mine, with Custom moved back behind it.
        assertEquals(12, all.size());
        assertEquals(Arrays.asList("Mine", "Custom"), Arrays.asList(all.get(10).presetName, all.get(11).presetName));
        CustomPreset mine = all.get(10);
        assertEquals(Arrays.asList(100, -200, 300, -400, 1500),
                Arrays.asList(mine.slider1, mine.slider2, mine.slider3, mine.slider4, mine.slider5));
    }
}
