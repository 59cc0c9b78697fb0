/*
 * Its Factory creates no track selections.
 */
package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer's AdaptiveTrackSelection: there is one audio track. */
public final class AdaptiveTrackSelection {
    public static final class Factory {
    }
}
