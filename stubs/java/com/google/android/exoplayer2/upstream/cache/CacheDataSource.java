package com.google.android.exoplayer2.upstream.cache;

/** Stand-in for ExoPlayer's CacheDataSource: the flag the app passes. */
public final class CacheDataSource {
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;
}
