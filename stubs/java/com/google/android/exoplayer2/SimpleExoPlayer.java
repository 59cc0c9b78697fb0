/*
 * Plays the source's Uri through a new android.media.MediaPlayer made at each prepare, so no
 * renderers, track selection, load control or analytics take part, unlike ExoPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.EventLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer: hands playback to android.media.MediaPlayer. As in
 * ExoPlayer, listeners hear on the main thread of every state or playWhenReady change
 * (BUFFERING after prepare, READY once prepared, ENDED at the end) and of errors; playback runs
 * while the state is READY and playWhenReady is set.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private AudioAttributes audioAttributes;
    private boolean playWhenReady;
    private boolean released;
    private int state = STATE_IDLE;
    private int bufferedPercent = 100;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void addAnalyticsListener(EventLogger eventLogger) {
    }

    public void setAudioAttributes(AudioAttributes audioAttributes) {
        // The attributes are only stored and reach MediaPlayer at the next prepare, whereas
        // ExoPlayer applies them to current playback.
        this.audioAttributes = audioAttributes;
    }

    public void prepare(MediaSource mediaSource) {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> setState(STATE_READY));
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        try {
            if (audioAttributes != null) {
                mediaPlayer.setAudioAttributes(audioAttributes.getAudioAttributesV21());
            }
            mediaPlayer.setDataSource(context, mediaSource.uri);
            mediaPlayer.prepareAsync();
            setState(STATE_BUFFERING);
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            setState(state);
        } else {
            sync();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return state;
    }

    /** Seeking an ended track makes it ready again. */
    public void seekTo(long positionMs) {
        // Seeks made while IDLE or BUFFERING are dropped, whereas ExoPlayer keeps them until
        // playback is ready.
        if (prepared()) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                setState(STATE_READY);
            }
        }
    }

    public long getDuration() {
        return prepared() ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    public long getCurrentPosition() {
        return prepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getBufferedPosition() {
        // An estimate from MediaPlayer's last buffering percent, not ExoPlayer's loaded position:
        // 50% of a 240000 ms track gives 120000.
        return prepared() ? getDuration() * bufferedPercent / 100 : 0;
    }

    public int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    public void release() {
        released = true;
        state = STATE_IDLE;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private boolean prepared() {
        return state == STATE_READY || state == STATE_ENDED;
    }

    /** Starts or pauses MediaPlayer to match playWhenReady while READY. */
    private void sync() {
        if (state == STATE_READY) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    private void setState(int newState) {
        if (released) {
            return;
        }
        state = newState;
        sync();
        boolean ready = playWhenReady;
        handler.post(() -> {
            if (!released) {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(ready, newState);
                }
            }
        });
    }

    private void fail(Exception cause) {
        // Only onPlayerError is heard, whereas ExoPlayer also reports the drop to STATE_IDLE
        // through onPlayerStateChanged.
        state = STATE_IDLE;
        handler.post(() -> {
            if (!released) {
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(new ExoPlaybackException(cause));
                }
            }
        });
    }
}
