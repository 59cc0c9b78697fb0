/*
 * Ignores every argument, so nothing is read from or written to a cache.
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/** Stand-in for ExoPlayer's CacheDataSourceFactory: MediaPlayer reads the data itself. */
public final class CacheDataSourceFactory implements DataSource.Factory {
    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory,
            DataSource.Factory cacheReadDataSourceFactory, Object cacheWriteDataSinkFactory,
            int flags, Object eventListener) {
    }
}
