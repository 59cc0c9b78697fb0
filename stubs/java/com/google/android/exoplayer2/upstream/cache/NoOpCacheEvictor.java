package com.google.android.exoplayer2.upstream.cache;

/** Stand-in for ExoPlayer's NoOpCacheEvictor: nothing is cached, so nothing is evicted. */
public final class NoOpCacheEvictor {
}
