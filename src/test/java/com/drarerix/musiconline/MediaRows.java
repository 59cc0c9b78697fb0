/*
 * Answers the MediaStore audio queries the offline tests need, backed by an in-memory SQLite
 * database. install registers the provider under the "media" authority, makes empty song files
 * under Music, and inserts one row per song. query answers the table or view named by the URI's
 * third path segment. Albums and artists are views grouped from the media rows, with the count
 * columns the app reads. The static helpers hold the looper waits the other tests share: scrolling
 * to a list row, following a started screen, tapping, naming a playlist, and checking the order of
 * text on screen.
 */
package com.drarerix.musiconline;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Audio.Media;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;



import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The device's MediaStore for the offline tests as the system answers it: audio rows, and the albums and artists
 * grouped from them (Robolectric's own fake answers those from its file rows, without their count columns). Also the
 * taps the tests share.
 */
public class MediaRows extends ContentProvider {
    /** Title, artist, album, album id, artist id, folder under Music; added one after another. */
    static final String[][] SONGS = {{"Alpha", "Ann", "First", "10", "1", "A"}, {"Bravo", "Ann", "First", "10", "1", "A"},
            {"Charlie", "Bob", "Second", "20", "2", "B"}, {"Delta", "Bob", "Second", "20", "2", "A/live"}};
    /**
     * Made in onCreate; each install sets up a new provider instance with its own empty database.
     */
    SQLiteDatabase db;
    /** The cursors that queries have answered since the last install. */
    static final java.util.List<Cursor> cursors = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A new MediaStore holding the first count songs, whose files it makes, readable by the app; answers the files. */
    static File[] install(int count) throws Exception {
        // Both storage rights are granted before anything queries, so the app reads the library
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaRows.class, "media");
        // Clearing the list means a cursor check sees only the queries made after this install.
        cursors.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        File[] files = new File[count];
        // count must not exceed SONGS.length (4); a larger count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < count; i++) {
            String[] s = SONGS[i];
            // For example SONGS[3] gives Music/A/live/Delta.mp3, a folder nested inside folder A.
            files[i] = new File(Environment.getExternalStorageDirectory(), "Music/" + s[5] + "/" + s[0] + ".mp3");
            files[i].getParentFile().mkdirs();
            files[i].createNewFile();
            ContentValues v = new ContentValues();
            v.put(Media.DATA, files[i].getPath());
            v.put(Media.TITLE, s[0]);
            v.put(Media.ARTIST, s[1]);
            v.put(Media.ALBUM, s[2]);
            v.put(Media.ALBUM_ID, s[3]);
            v.put(Media.ARTIST_ID, s[4]);
            v.put(Media.DURATION, 180_000);
            v.put(Media.IS_MUSIC, 1);
            // The loop index is the DATE_ADDED value, so sorting by date added gives insertion
            // order.
            v.put(Media.DATE_ADDED, i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
        }
        return files;
    }

    /** The row at pos of a list, scrolled to once the list holds it. */
    static View item(RecyclerView list, int pos) {
        // The adapter must hold the row before scrolling. The holder is then awaited separately,
        // because layout happens on the looper.
        Host.idleUntil(() -> list.getAdapter().getItemCount() > pos);
        list.scrollToPosition(pos);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null);
        // The waits' results are not checked; if the row never lays out, this line throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The screen that from has started, created and shown. */
    static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
        // Running the looper first lets a start posted by the last click be recorded before it is
        // read.
        Host.idleUntil(() -> true);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component name, and the caller picks T; a wrong T
        // fails with a ClassCastException where the caller uses the result.
        @SuppressWarnings("unchecked") Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Taps the view (after the looper has run, as bound clicks need) and follows the screen it starts. */
    static <T extends Activity> T tap(Activity from, View view) throws Exception {
        Host.idleUntil(() -> true);
        view.performClick();
        return MediaRows.<T>open(from).get();
    }

    /** Types the name into the open playlist-name dialog and confirms it. */
    static Dialog name(String name) {
        Host.idleUntil(() -> true);
        // The latest dialog must be the playlist-name dialog; any other dialog lacks these ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_playlist_name)).setText(name);
        dialog.findViewById(R.id.tv_ok).performClick();
        Host.idleUntil(() -> true);
        return dialog;
    }

    /** The view shows these lines in this order (once the looper has run far enough). */
    static void assertShows(View view, String... texts) {
        Host.idleUntil(() -> shows(Host.screen(view), texts));
        // On failure the message shows the expected lines and the whole screen text.
        assertTrue(String.join(", ", texts) + " not in order in:\n" + Host.screen(view), shows(Host.screen(view), texts));
    }

    /**
     * The leading line break lets the first screen line match, and each expected line must be a
     * whole line found after the previous match. For example, screen "A\n2 songs\nB\n" with lines
     * A and B: "\nA\n" is at 0, so at becomes 1; "\nB\n" is at 10, so at becomes 11, and the
     * result is true.
     */
    static boolean shows(String screen, String... lines) {
        int at = 0;
        for (String line : lines) {
            // indexOf gives -1 when the line is missing, so -1 plus 1 equals 0 and means not
            // found.
            if ((at = ("\n" + screen).indexOf("\n" + line + "\n", at) + 1) == 0) return false;
        }
        return true;
    }

    @Override
    public boolean onCreate() {
        // create(null) makes a database that exists only in memory and disappears with this
        // provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT, album TEXT, track INTEGER,"
                + " album_id INTEGER, year INTEGER, artist_id INTEGER, duration INTEGER, is_music INTEGER, date_added INTEGER)");
        // Each view renames its id column to _id and counts the media rows per group as numsongs
        // or number_of_tracks.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, COUNT(*) AS numsongs FROM media GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks FROM media GROUP BY artist_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor cursor = db.query(uri.getPathSegments().get(2), projection, selection, args, null, null, sortOrder);
        // Every cursor is kept, so tests can check that the app closes it.
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows always go into media whatever the URI, and the new row id is appended to the given
        // URI.
        return ContentUris.withAppendedId(uri, db.insert("media", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes always act on media, so removing a song also drops it from both views.
        return db.delete("media", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("media", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same type.
        return "audio/mpeg";
    }
}
