/*
 * Its factory parses no HLS playlist and only wraps the Uri.
 */
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's HlsMediaSource: a plain MediaSource for MediaPlayer. */
public final class HlsMediaSource {
    public static final class Factory extends MediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
