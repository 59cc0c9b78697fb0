/*
 * A class holding a Uri, where ExoPlayer's MediaSource is an interface; the factory ignores its
 * data source factory.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's MediaSource: the Uri that the stand-in player hands to MediaPlayer. */
public class MediaSource {
    public final Uri uri;

    public MediaSource(Uri uri) {
        this.uri = uri;
    }

    /** The factory of every stand-in media source type: MediaPlayer reads them all itself. */
    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public MediaSource createMediaSource(Uri uri) {
            return new MediaSource(uri);
        }
    }
}
