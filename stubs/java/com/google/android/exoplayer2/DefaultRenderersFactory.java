/*
 * Ignores the context, which ExoPlayer's factory uses to build renderers.
 */
package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for ExoPlayer's DefaultRenderersFactory: MediaPlayer renders by itself. */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
