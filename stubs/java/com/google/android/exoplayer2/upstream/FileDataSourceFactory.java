package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer's FileDataSourceFactory: MediaPlayer reads files itself. */
public final class FileDataSourceFactory implements DataSource.Factory {
}
