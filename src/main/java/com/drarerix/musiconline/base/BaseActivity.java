/*
 * Gives every screen a shared base: the activity is on the default EventBus only between onStart
 * and onStop, and helpers cover the status bar, the navigation-bar margin, the banner ad and the
 * storage-permission request. Setting a ringtone takes two steps. onNeedPermisionWriteSetting
 * stores the song in ringtone and opens the system write-settings page. onResume, which runs when
 * the user comes back, applies the song only if Settings.System.canWrite now holds, then clears
 * the field either way.
 */
package com.drarerix.musiconline.base;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.bus.StopService;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.utils.AppUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Base of the app's screens: event bus while started, status and navigation bar helpers, the
 * banner, storage permissions and the ringtone waiting for the write-settings permission.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * checkListPermission tests both entries and requests only the ones not yet granted.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** A song to set as ringtone once the user has granted write-settings. */
    public Song ringtone;

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus.register throws when the subscriber is already registered, so this check keeps
        // a repeated or earlier registration from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering here stops delivery to a stopped screen; the sticky StopService event is
        // delivered again when onStart registers next time.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ringtone is set by onNeedPermisionWriteSetting, and canWrite reflects what the user
        // chose on the settings page.
        if (ringtone != null && Settings.System.canWrite(this)) {
            setRingtone(ringtone);
        }
        // Cleared even when permission was refused, so the song is dropped instead of being
        // applied on some later resume.
        ringtone = null;
    }

    /** Called when the player service stops; screens that depend on it override this. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStopService(StopService stopService) {
    }

    /** Opens the write-settings page for this app; the song waits in ringtone until the user returns. */
    public void onNeedPermisionWriteSetting(Song song) {
        // The package: URI opens the settings page for this app rather than the list of all apps.
        startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
        // Read and cleared by onResume when the user returns from the settings page.
        ringtone = song;
    }

    /**
     * Builds the content URI of the song's MediaStore row from song.id (id 42 gives the external
     * audio URI with /42 appended) and makes it the default ringtone; this needs the
     * write-settings permission.
     */
    public void setRingtone(Song song) {
        RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id));
        AppUtil.success(this, R.string.txt_set_ringtone_done);
    }

    /** Dark status bar icons on a white bar. */
    public void setLightStatusBar(View view, Activity activity) {
        // OR keeps the flags already set on the view instead of replacing them.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(Color.WHITE);
    }

    /** Keeps the view clear of the navigation bar when the window draws under it. */
    public void marginNavigationBar(View view) {
        // Looks up the platform's navigation_bar_height dimension; an id of 0 means the resource
        // doesn't exist, and the margin is then left alone.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // Only margin-capable layout params carry a bottomMargin; views with other params are
        // skipped.
        if (id > 0 && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin =
                    getResources().getDimensionPixelSize(id);
            // The params are changed in place, so a new layout pass is needed for the margin to
            // take effect.
            view.requestLayout();
        }
    }

    /** Puts a banner ad into the container and requests it. */
    public void loadBanner(FrameLayout container) {
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.ads_banner));
        // Clearing first keeps repeated calls from stacking banners in the container.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Asks for the storage permissions not granted yet. */
    public void checkListPermission() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Nothing is asked when every permission is already granted; 1 is the request code
            // that the result comes back with.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }
}
