/*
 * Declares no player methods, and its listener has only two of ExoPlayer's callbacks.
 */
package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer's Player: playback states and the listener the app implements. */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
