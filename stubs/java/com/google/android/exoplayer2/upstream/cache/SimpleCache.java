/*
 * Ignores the directory and the evictor.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/** Stand-in for ExoPlayer's SimpleCache: nothing is cached. */
public final class SimpleCache implements Cache {
    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
    }
}
