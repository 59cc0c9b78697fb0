/*
 * Holds only a cause, with none of ExoPlayer's type field or getSourceException accessors.
 */
package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's ExoPlaybackException: wraps what made MediaPlayer fail. */
public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
