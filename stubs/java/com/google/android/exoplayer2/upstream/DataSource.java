/*
 * Has none of ExoPlayer's open, read or close methods, and its Factory has no createDataSource.
 */
package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's DataSource: MediaPlayer reads files and HTTP by itself. */
public interface DataSource {
    interface Factory {
    }
}
