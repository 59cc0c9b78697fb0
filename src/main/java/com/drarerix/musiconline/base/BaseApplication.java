/*
 * Application object for process-wide state. onCreate builds the user agent from the package name
 * and Android release, for example "<package> (Linux; Android 13)". The download directory and
 * cache are left null here for other code to fill. Static helpers set the shared context and post
 * NotifyDeleteMusic on the default EventBus.
 */
package com.drarerix.musiconline.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.drarerix.musiconline.bus.NotifyDeleteMusic;
import com.drarerix.musiconline.model.Song;
import com.google.android.exoplayer2.upstream.cache.Cache;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The application: holds the player's user agent and shared cache.
 */
public class BaseApplication extends Application {
    /** The player screen while it is open, null otherwise. */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public String userAgent;
    public File downloadDirectory;
    public Cache downloadCache;

    @Override
    public void onCreate() {
        super.onCreate();
        userAgent = getPackageName() + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }

    public static void setContext(Context mContext) {
        context = mContext;
    }

    /** Tells the player that the song's file is gone, so it leaves the queue. */
    public static void notificationDeleteFile(Song song) {
        // A plain post, not sticky: only subscribers registered at this moment receive it.
        EventBus.getDefault().post(new NotifyDeleteMusic(song));
    }
}
