/*
 * Glide target that sets the player notification's large icon: the loaded bitmap on success, or
 * the bundled thumb_1 drawable on failure. Both paths write into the service's shared mBuilder and
 * then re-post the notification through its notificationManager. The re-post is skipped while that
 * manager is null.
 */
package com.drarerix.musiconline.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.drarerix.musiconline.R;

public class NotificationIconTarget extends CustomTarget<Bitmap> {

    private final MusicPlayerService musicPlayerService;

    public NotificationIconTarget(MusicPlayerService musicPlayerService) {
        this.musicPlayerService = musicPlayerService;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        musicPlayerService.mBuilder.setLargeIcon(resource);
        if (musicPlayerService.notificationManager != null) {
            // Reusing id 25415 makes the system update the notification already shown with that id
            // rather than add a second one.
            musicPlayerService.notificationManager.notify(25415, musicPlayerService.mBuilder.build());
        }
    }

    /**
     * Nothing is done here; the icon already set stays in the builder.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(musicPlayerService.getResources(), R.drawable.thumb_1);
        musicPlayerService.mBuilder.setLargeIcon(bitmap);
        if (musicPlayerService.notificationManager != null) {
            musicPlayerService.notificationManager.notify(25415, musicPlayerService.mBuilder.build());
        }
    }
}
