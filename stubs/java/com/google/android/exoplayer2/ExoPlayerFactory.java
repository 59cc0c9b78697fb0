package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for ExoPlayer's ExoPlayerFactory: builds the MediaPlayer-backed SimpleExoPlayer. */
public final class ExoPlayerFactory {
    /**
     * Ignores the renderers factory, track selector and load control that ExoPlayer builds the
     * player from.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context,
            DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
            DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
