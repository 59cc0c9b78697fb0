package com.google.android.exoplayer2.upstream.cache;

/** Stand-in for ExoPlayer's Cache: nothing is cached. */
public interface Cache {
}
