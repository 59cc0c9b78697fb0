/*
 * Ignores the track selector.
 */
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for ExoPlayer's EventLogger: logs nothing. */
public final class EventLogger {
    public EventLogger(DefaultTrackSelector trackSelector) {
    }
}
