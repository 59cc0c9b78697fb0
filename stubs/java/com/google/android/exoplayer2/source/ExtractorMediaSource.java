/*
 * Its factory only wraps the Uri and uses no extractors.
 */
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's ExtractorMediaSource: a plain MediaSource for MediaPlayer. */
public final class ExtractorMediaSource {
    public static final class Factory extends MediaSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
            super(dataSourceFactory);
        }
    }
}
