/*
 * Collects static helpers used across the app. Text columns pass through toBase64 and fromBase64
 * as UTF-8, and toasts come in three kinds that differ only in duration. with() keeps one lazily
 * built image-request manager for the whole process, and writeLyricTag edits an audio file's tag
 * in place. The only shared state is that image manager and the shared Random.
 */
package com.drarerix.musiconline.utils;

import android.content.ContentUris;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.drarerix.musiconline.base.GlideRequests;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

/**
 * The app's shared helpers: text codec for the database columns, messages, connectivity, time
 * text, album art, image loading, ad settings and the lyric tag.
 */
public class AppUtil {
    /**
     * Built on first use by with() and kept for the life of the process.
     */
    public static GlideRequests glideRequests;
    public static final Random RANDOM = new Random();

    /** UTF-8 text to Base64 without line breaks; null stays null. */
    public static String toBase64(String text) {
        // NO_WRAP keeps long values on one line; for example, Rock encodes to Um9jaw==.
        return text == null ? null
                : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String fromBase64(String base64) {
        // Input that is not valid Base64 makes decode throw IllegalArgumentException.
        return base64 == null ? null
                : new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Success and warning toasts are short; only error toasts use LENGTH_LONG.
     */
    public static void success(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void success(Context context, int resId) {
        success(context, context.getString(resId));
    }

    public static void warning(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void warning(Context context, int resId) {
        warning(context, context.getString(resId));
    }

    public static void error(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void error(Context context, int resId) {
        error(context, context.getString(resId));
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkInfo is null, which counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour up; 61000 gives "01:01". */
    public static String convertDuration(long millis) {
        // Integer division drops fractions; for example, 3725000 ms is 3725 s, which is 1 hour, 2
        // minutes and 5 seconds, giving 1:02:05.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A random number from 0 to max, both included. */
    public static int getRandomNumber(int max) {
        // max must be 0 or more, and 0 always gives 0. Integer.MAX_VALUE overflows the bound to a
        // negative number, which makes nextInt throw.
        return RANDOM.nextInt(max + 1);
    }

    /** True when a blocked word appears, ignoring case, in the title or the author. */
    public static boolean isContainsBlock(ArrayList<String> listBlock, String title, String author) {
        // A null title or author joins as the text null. Both are lowercased with ROOT, so
        // matching does not depend on the device locale.
        String text = (title + " " + author).toLowerCase(Locale.ROOT);
        for (String block : listBlock) {
            // Empty entries are skipped, because an empty string is contained in every text.
            if (!block.isEmpty() && text.contains(block.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** One application-wide GlideRequests, so loads come back as GlideRequest. */
    public static synchronized GlideRequests with(Context context) {
        if (glideRequests == null) {
            // The application context is used, so the cached manager never keeps an activity
            // alive.
            Context app = context.getApplicationContext();
            // The tree node returns no descendants, so this manager has no child managers to pause
            // or resume.
            glideRequests = new GlideRequests(Glide.get(app), new Lifecycle() {
                @Override
                public void addListener(@NonNull LifecycleListener listener) {
                    // Listeners are started at once and never stopped, so loads are never paused
                    // or cleared along with any screen's lifecycle.
                    listener.onStart();
                }

                @Override
                public void removeListener(@NonNull LifecycleListener listener) {
                }
            }, Collections::<RequestManager>emptySet, app);
        }
        return glideRequests;
    }

    /** The album art of an album in the media store. */
    public static Uri uri(long albumId) {
        // The album id is appended as the last path segment of the album-art content URI.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        MobileAds.setRequestConfiguration(configuration);
    }

    /**
     * Writes the lyric into the audio file's tag, or removes it when delete is set. Answers false
     * when the file can't be read or written.
     */
    public static boolean writeLyricTag(File file, String lyric, boolean delete) {
        try {
            // The library's Android option is set before every read.
            TagOptionSingleton.getInstance().setAndroid(true);
            AudioFile audioFile = AudioFileIO.read(file);
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            if (delete) {
                tag.deleteField(FieldKey.LYRICS);
            } else {
                tag.setField(FieldKey.LYRICS, lyric);
            }
            // commit writes the changed tag back into the same file.
            audioFile.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
