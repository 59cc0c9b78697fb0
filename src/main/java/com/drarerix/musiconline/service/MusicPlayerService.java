package com.drarerix.musiconline.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.NowPlayingAdapter;
import com.drarerix.musiconline.adapter.SongAdapter;
import com.drarerix.musiconline.base.BaseApplication;
import com.drarerix.musiconline.bus.CloseDialog;
import com.drarerix.musiconline.bus.Control;
import com.drarerix.musiconline.bus.EndSong;
import com.drarerix.musiconline.bus.MusicPlayServiceUrl;
import com.drarerix.musiconline.bus.MusicPlayServiceUrlFailed;
import com.drarerix.musiconline.bus.NextData;
import com.drarerix.musiconline.bus.NotifyDeleteMusic;
import com.drarerix.musiconline.bus.ShowLoadingOnlineEvent;
import com.drarerix.musiconline.bus.StopService;
import com.drarerix.musiconline.database.EqualizerDao;
import com.drarerix.musiconline.database.EqualizerSqliteHelper;
import com.drarerix.musiconline.database.SongListDao;
import com.drarerix.musiconline.database.SongListSqliteHelper;
import com.drarerix.musiconline.listener.GenerateUrlListener;
import com.drarerix.musiconline.lyrics.LyricsFragment;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.CustomPreset;
import com.drarerix.musiconline.model.LyricOnlineModel;
import com.drarerix.musiconline.model.Song;
import com.drarerix.musiconline.net.GenerateUrlMusicUtils;
import com.drarerix.musiconline.receiver.BroadcastControl;
import com.drarerix.musiconline.receiver.MediaControlButtonReceiver;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.utils.ConfigApp;
import com.drarerix.musiconline.utils.FileUtils;
import com.drarerix.musiconline.utils.PreferenceUtils;
import com.drarerix.musiconline.widget.PlayerView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets audio focus changes directly and URL resolution results through GenerateUrlListener.
 * Because onGetRoot returns null, screens reach this instance through MusicServiceBinder rather
 * than as media browser clients.
 */
public class MusicPlayerService extends MediaBrowserServiceCompat implements AudioManager.OnAudioFocusChangeListener,
    GenerateUrlListener {
  /**
   * Static, so any code in the process can test it. showNotification sets it, and
   * stopServiceAndCloseNotification and onDestroy clear it. Most control paths (next, prev,
   * play/pause, headset, focus) do nothing while it is false.
   */
  public static boolean isServiceRunning;
  public static final CharSequence name = "com.ionestarapp.musicplayer";
  /**
   * Set only when a focus loss paused playback, so that a later AUDIOFOCUS_GAIN resumes only what
   * the loss paused and not what the user paused.
   */
  public boolean isAudioFocus = false;
  public final IBinder mBinder = new MusicServiceBinder();
  public CountDownTimer countDownTimer;
  @Nullable public SongListSqliteHelper lastPlaySqliteHelper, mostPlayingSqliteHelper;
  @Nullable public SongListDao lastPlayDao, mostPlayingDao;
  public SongListDao songListDao;
  public SongListSqliteHelper songListSqliteHelper;
  public ArrayList<Song> lstLoveSong;
  public PreferenceUtils preferenceUtils;
  public AudioManager audioManager;
  public RemoteControlClient remoteControlClient = null;
  public ComponentName mediaControlReceiver;
  public MediaSessionCompat mMediaSessionCompat;
  public BassBoost bassBooster;
  public Equalizer equalizer;
  public Virtualizer virtualizer;
  /**
   * Field initializers run at construction, before any player exists, so this evaluates to 0. The
   * Equalizer, BassBoost and Virtualizer created with it therefore attach to audio session 0, the
   * global output mix, and not to a particular player session.
   */
  public int GLOBAL_EFFECT = this.mExoPlayer != null ? this.mExoPlayer.getAudioSessionId() : 0;
  public DataSource.Factory dataSourceFactory;
  public DefaultTrackSelector.Parameters trackSelectorParameters;
  public DefaultTrackSelector trackSelector;
  public MediaSource mediaSource;
  public SimpleExoPlayer mExoPlayer;
  /**
   * The offline queue; songPos indexes into it. Entering online mode clears it, so offline reads
   * that guard on isEmpty fall back to placeholder strings.
   */
  public ArrayList<Song> lstOffline = new ArrayList<>();
  /**
   * Recommendations for the current online track, after block-list filtering. next plays its first
   * entry, or a random one in shuffle mode.
   */
  public ArrayList<AudioExtract> listOnLine = new ArrayList<>();
  /**
   * History stack for online "previous". Before a new online track is fetched, the current one is
   * pushed unless it already sits on top (compared by urlVideo), so repeated skips don't stack
   * duplicates.
   */
  public ArrayList<AudioExtract> listPreviousOnline = new ArrayList<>();
  /**
   * Equalizer presets loaded from EqualizerDao. setPresetEqualizer reads entries at index 10 and
   * above as custom presets, and the SLIDER actions write their band values into the last entry.
   */
  public ArrayList<CustomPreset> lstPreset;
  /**
   * Index of the current song in lstOffline. It is not bounds-checked on every write, which is why
   * getCurentSong and getItemIndex return null when it is out of range.
   */
  public int songPos = 0;
  public NotificationManager notificationManager;
  public BroadcastControl broadcastControl;
  /**
   * Chooses the mode for almost every branch in the class. SETDATAONLINEPLAYER sets it to true and
   * SETDATAOFFLINEPLAYER sets it to false.
   */
  public boolean IS_PLAYING_ONLINE = false;
  public NotificationCompat.Builder mBuilder;
  public boolean headsetConnected = false;
  public LinearLayout viewLoadingNowPlaying;
  public GenerateUrlMusicUtils generateUrlMusicUtils;
  public boolean parseRunning;
  public TextView tvNextSong;
  public NowPlayingAdapter adapterNowPlaying;
  public PlayerView searchPlayerView;
  public PlayerView mainPlayerview;
  public PlayerView persionalPlayerview;
  public PlayerView categoryPlayerView;
  /**
   * Refresh period in milliseconds for the progress runnables, which repost themselves at this
   * interval while playing.
   */
  public long mInterval = 1000L;
  public LyricsFragment frgLyrics;
  /**
   * Guards the once-per-track setup in STATE_READY. It is reset by stopPlayer, next, STATE_ENDED
   * and the online loaders, so the next READY of a fresh player reapplies effects and refreshes
   * the UI, while READY after a seek or rebuffer does not.
   */
  public boolean durationSet = false;
  /**
   * Titles and authors to drop from online recommendations. onCreate seeds it from ConfigApp, and
   * AppUtil.isContainsBlock tests entries against it when a URL resolves.
   */
  public ArrayList<String> listBlockOnline = new ArrayList<>();
  public SongAdapter adapterSong;
  /**
   * These view fields are assigned by whichever screen binds to the service. The service writes to
   * them directly, and most paths test seekBarSmall, tv_name or tv_time_playing for null before
   * touching the related views.
   */
  public SeekBar seekBarSmall;
  public ImageView btn_play_pause_PlayerAct, btnfavorite;
  public RoundCornerProgressBar progress_main;
  public TextView tv_name, tv_artist, tv_time_playing, tv_duration;
  public TextView tv_timmer;
  public RecyclerView rv_song, rv_nowPlaying;
  public EqualizerDao equalizerDao;
  public EqualizerSqliteHelper sqliteHelper;
  public String lyrics;
  public LyricOnlineModel mLyricOnlineModel = null;
  /**
   * Tracks plug state from ACTION_HEADSET_PLUG broadcasts, where the "state" extra is 1 for
   * plugged and 0 for unplugged. Only a change from the remembered state acts.
   */
  public BroadcastReceiver headsetListener = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent.hasExtra("state")) {
        // An unplug after a plug pauses playback. headsetConnected starts false, so an unplug seen
        // before any plug event is ignored.
        if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
          headsetConnected = false;
          if (isServiceRunning) {
            if (mExoPlayer != null) {
              try {
                if (mExoPlayer.getPlayWhenReady()) {
                  // playSong toggles, and it is only called here when the player is playing, so
                  // the call pauses.
                  playSong();
                }
              } catch (Exception e) {
              }
            }
          }
        } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
          headsetConnected = true;
        }
      }
    }
  };
  /**
   * Progress updater for progress_main. Each run schedules the next run on the same view, so the
   * chain stops by itself once playWhenReady turns false or the player is released.
   */
  public Runnable mProgressRunnerMain = new Runnable() {
    @Override public void run() {
      if (mExoPlayer != null) {
        if (mExoPlayer.getPlayWhenReady()) {
          if (progress_main != null) {
            progress_main.setVisibility(View.VISIBLE);
            // The reschedule happens before the progress update, so a throw in setProgress would
            // still leave the chain running.
            progress_main.postDelayed(mProgressRunnerMain, mInterval);
            progress_main.setProgress(mExoPlayer.getCurrentPosition());
          }
        }
      }
    }
  };

  /**
   * Updates the player screen's seek bar, buffer mark and elapsed-time text every mInterval while
   * playing. stopPlayer cancels it through removeCallbacks on seekBarSmall.
   */
  public Runnable mProgressSmall = new Runnable() {
    @Override public void run() {
      if (mExoPlayer != null) {
        try {
          if (mExoPlayer.getPlayWhenReady() && seekBarSmall != null) {
            // In online mode the player duration is used as is. Offline, a negative duration means
            // the player doesn't know it yet, and the stored Song duration string is used instead.
            if (IS_PLAYING_ONLINE) {
              seekBarSmall.setMax((int) mExoPlayer.getDuration());
            } else {
              if (mExoPlayer.getDuration() >= 0) {
                seekBarSmall.setMax((int) mExoPlayer.getDuration());
              } else {
                // An empty stored duration gives a max of 0. A non-numeric value would throw
                // NumberFormatException, which the surrounding catch swallows, ending the refresh
                // chain.
                if (TextUtils.isEmpty(getCurentSong().duration)) {
                  seekBarSmall.setMax(0);
                } else {
                  seekBarSmall.setMax(Integer.parseInt(getCurentSong().duration));
                }
              }
            }
            seekBarSmall.setSecondaryProgress((int) mExoPlayer.getBufferedPosition());
            seekBarSmall.postDelayed(mProgressSmall, mInterval);
            seekBarSmall.setProgress((int) mExoPlayer.getCurrentPosition());
            tv_time_playing.setText(AppUtil.convertDuration(mExoPlayer.getCurrentPosition()));
          }
        } catch (Exception e) {
        }
      }
    }
  };
  public AudioExtract mCurrentOnline;
  public AVLoadingIndicatorView bufferView;

  public MusicPlayerService() {
  }

  /**
   * Positions 0–9 select built-in device presets on the current equalizer. Any higher position
   * rebuilds the equalizer and copies five band levels from lstPreset at that same index. All
   * failures are swallowed, including a null equalizer or an out-of-range preset.
   */
  public final void setPresetEqualizer(int position) {
    try {
      // usePreset needs a live equalizer. When equalizer is null this throws a
      // NullPointerException, which the catch below hides.
      if (position < 10) {
        equalizer.usePreset((short) (position));
      } else {
        if (equalizer != null) {
          equalizer.release();
        }
        // The old equalizer is released first because each Equalizer holds a native effect
        // instance. The five setBandLevel calls assume a device with at least five bands.
        equalizer = new Equalizer(0, GLOBAL_EFFECT);
        CustomPreset customPreset = lstPreset.get(position);
        equalizer.setBandLevel((short) 0, (short) customPreset.slider1);
        equalizer.setBandLevel((short) 1, (short) customPreset.slider2);
        equalizer.setBandLevel((short) 2, (short) customPreset.slider3);
        equalizer.setBandLevel((short) 3, (short) customPreset.slider4);
        equalizer.setBandLevel((short) 4, (short) customPreset.slider5);
        equalizer.setEnabled(true);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Fills the player screen from service state. Everything is skipped unless seekBarSmall is set,
   * which is the sign that the screen has bound and assigned its views.
   */
  public void initDataPlayerActivity() {
    if (seekBarSmall != null) {
      tv_name.setText(IS_PLAYING_ONLINE ? mCurrentOnline.title
          : lstOffline.size() > 0 ? lstOffline.get(songPos).title : getString(R.string.txt_song));
      tv_artist.setText(IS_PLAYING_ONLINE ? "Jamendo"
          : lstOffline.size() > 0 ? lstOffline.get(songPos).artist : getString(R.string.txt_artist));
      tv_name.setSelected(true);
      if (mExoPlayer != null) {
        if (mExoPlayer.getPlaybackState() == Player.STATE_BUFFERING) {
          bufferView.setVisibility(View.VISIBLE);
        } else {
          bufferView.setVisibility(View.INVISIBLE);
        }
        // Prefers the player's own duration. Offline falls back to the stored Song duration, and
        // otherwise shows "00:00". For example, a stored duration of "185000" renders through
        // AppUtil.convertDuration.
        tv_duration.setText(mExoPlayer.getDuration() > 0
            ? AppUtil.convertDuration(mExoPlayer.getDuration())
            : !IS_PLAYING_ONLINE && !TextUtils.isEmpty(getCurentSong().duration)
            ? AppUtil.convertDuration(Long.parseLong(getCurentSong().duration)) : "00:00");

        tv_time_playing.setText(mExoPlayer.getCurrentPosition() > 0
            ? AppUtil.convertDuration(mExoPlayer.getCurrentPosition()) : "00:00");
        if (IS_PLAYING_ONLINE) {
          seekBarSmall.setMax((int) mExoPlayer.getDuration());
        } else {
          if (mExoPlayer.getDuration() >= 0) {
            seekBarSmall.setMax((int) mExoPlayer.getDuration());
          } else {
            if (TextUtils.isEmpty(getCurentSong().duration)) {
              seekBarSmall.setMax(0);
            } else {
              if (TextUtils.isEmpty(getCurentSong().duration)) {
                seekBarSmall.setMax(0);
              } else {
                seekBarSmall.setMax(Integer.parseInt(getCurentSong().duration));
              }
            }
          }
        }
        seekBarSmall.setProgress((int) mExoPlayer.getCurrentPosition());
        seekBarSmall.postDelayed(mProgressSmall, mInterval);
        mProgressSmall.run();
      } else {
        bufferView.setVisibility(View.VISIBLE);
        btn_play_pause_PlayerAct.setVisibility(View.GONE);
      }

      // contains relies on Song.equals. When getCurentSong is null, as in online mode, the
      // favorite icon shows off unless the list holds a null.
      if (lstLoveSong.contains(getCurentSong())) {
        btnfavorite.setImageResource(R.drawable.favorite_on);
      } else {
        btnfavorite.setImageResource(R.drawable.favorite_off);
      }
      // The now-playing adapter gets a fresh copy of whichever queue matches the mode, and the
      // other list is emptied so the adapter never shows a mix of both.
      if (isServiceRunning) {
        if (IS_PLAYING_ONLINE) {
          adapterNowPlaying.lstOffline.clear();
          adapterNowPlaying.listOnline.clear();
          adapterNowPlaying.listOnline.addAll(listOnLine);
          adapterNowPlaying.notifyDataSetChanged();
          if (listOnLine.isEmpty()) {
            viewLoadingNowPlaying.setVisibility(View.GONE);
          } else {
            viewLoadingNowPlaying.setVisibility(View.GONE);
            rv_nowPlaying.setVisibility(View.VISIBLE);
          }
        } else {
          adapterNowPlaying.listOnline.clear();
          adapterNowPlaying.lstOffline.clear();
          adapterNowPlaying.lstOffline.addAll(lstOffline);
          adapterNowPlaying.notifyDataSetChanged();
        }
        // getItemIndex is null in online mode, so no offline row is highlighted there.
        adapterNowPlaying.setIndexOffline(getItemIndex());
        rv_nowPlaying.scrollToPosition(songPos);
      } else {
        adapterNowPlaying.indexOffline = new Song();
        adapterNowPlaying.notifyDataSetChanged();
      }
      if (isPlay()) {
        btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_pause);
      } else {
        btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_play);
      }
      refreshLoveSong();
    }
  }

  /**
   * "Playing" here means playWhenReady. A player that is buffering with playWhenReady true counts
   * as playing.
   */
  public boolean isPlay() {
    return mExoPlayer != null && mExoPlayer.getPlayWhenReady();
  }

  /**
   * Moves to the next track according to the shuffle and loop preferences. Shuffle is checked
   * before loop mode, so shuffle wins when both are set. Offline switches synchronously through
   * setDatasource. Online starts an asynchronous URL resolve and returns, and playback begins
   * later in OnMusicPlayServiceUrl.
   */
  public void next() {
    EventBus.getDefault().postSticky(new CloseDialog(true));
    this.durationSet = false;
    if (tvNextSong != null) {
      tvNextSong.setVisibility(View.INVISIBLE);
    }
    if (!IS_PLAYING_ONLINE) {
      if (!lstOffline.isEmpty()) {
        stopPlayer();
        EventBus.getDefault().postSticky(new CloseDialog(true));
        if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false)) {
          if (lstOffline.size() > 0) {
            songPos = AppUtil.getRandomNumber(lstOffline.size() - 1);
          }
          setDatasource();
        } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 1) {
          setDatasource();
        } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 999) {
          if (songPos == lstOffline.size() - 1) {
            songPos = 0;
          } else {
            songPos = songPos + 1;
          }
          setDatasource();
        } else {
          // With no loop, the last song is followed by the end-of-queue handling below.
          if (songPos < lstOffline.size() - 1) {
            songPos = songPos + 1;
            setDatasource();
          } else {
            // End of queue: hides the mini players, resets the player screen, rebuilds a paused
            // notification and then stops through the stop_music intent. That intent is handled in
            // onStartCommand by stopServiceAndCloseNotification.
            Log.e("Service", " Crash nè");

            AppUtil.warning(getApplicationContext(), R.string.txt_last_song);
            if (mainPlayerview != null) {
              mainPlayerview.setStatePlayer(false);
              mainPlayerview.setVisibility(View.GONE);
            }

            if (searchPlayerView != null) {
              searchPlayerView.setStatePlayer(false);
              searchPlayerView.setVisibility(View.GONE);
            }
            if (categoryPlayerView != null) {
              categoryPlayerView.setStatePlayer(false);
              categoryPlayerView.setVisibility(View.GONE);
            }
            if (tv_time_playing != null) {
              seekBarSmall.setProgress(0);
              seekBarSmall.setSecondaryProgress(0);
              tv_time_playing.setText("00:00");
              btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_play);
            }
            unregisterRemoteControl();
            createNotification(false);
            Intent intent = new Intent(this, MusicPlayerService.class);
            intent.setAction("com.ionestarapp.musicplayer.action.stop_music");
            startService(intent);
          }
        }
      }
    } else {
      if (!listOnLine.isEmpty()) {
        if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false)) {
          // parseRunning is true while generateUrlMusicUtils resolves a stream URL, and any
          // request during that time only shows a wait message. onGetUrlAudioSuccess/Failed,
          // OnMusicPlayServiceUrlFailed and stopServiceAndCloseNotification clear it.
          if (!parseRunning) {
            // Pushes the outgoing track onto the history stack, so priveSong can return to it.
            if (mCurrentOnline != null && !listPreviousOnline.isEmpty()) {
              if (listPreviousOnline.get(listPreviousOnline.size() - 1).urlVideo.equals(
                  mCurrentOnline.urlVideo)) {

              } else {
                listPreviousOnline.add(mCurrentOnline);
              }
            }
            // mCurrentOnline changes before the resolve starts. onGetUrlAudioSuccess writes the
            // URL into this object and reads its listResult.
            mCurrentOnline = listOnLine.get(AppUtil.getRandomNumber(listOnLine.size() - 1));
            if (viewLoadingNowPlaying != null) {
              viewLoadingNowPlaying.setVisibility(View.VISIBLE);
              rv_nowPlaying.setVisibility(View.GONE);
            }
            initDataPlayerActivity();
            bufferView.setVisibility(View.VISIBLE);
            btn_play_pause_PlayerAct.setVisibility(View.GONE);
            generateUrlMusicUtils.getUrlAudio(mCurrentOnline);
            EventBus.getDefault().post(new ShowLoadingOnlineEvent(true));
            parseRunning = true;
          } else {
            AppUtil.warning(MusicPlayerService.this, getString(R.string.txt_please_wait));
          }
        } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 1) {
          if (mExoPlayer != null) {
            mExoPlayer.seekTo(0);
            if (!mExoPlayer.getPlayWhenReady()) {
              playSong();
            }
          }
        } else {
          if (!parseRunning) {
            if (mCurrentOnline != null && !listPreviousOnline.isEmpty()) {
              if (listPreviousOnline.get(listPreviousOnline.size() - 1).urlVideo.equals(
                  mCurrentOnline.urlVideo)) {

              } else {
                listPreviousOnline.add(mCurrentOnline);
              }
            }
            // Without shuffle, the next online track is always the first recommendation.
            // OnMusicPlayServiceUrl replaces listOnLine with the new track's recommendations, so
            // each step follows the chain.
            mCurrentOnline = listOnLine.get(0);
            if (viewLoadingNowPlaying != null) {
              viewLoadingNowPlaying.setVisibility(View.VISIBLE);
              rv_nowPlaying.setVisibility(View.GONE);
            }
            initDataPlayerActivity();
            bufferView.setVisibility(View.VISIBLE);
            btn_play_pause_PlayerAct.setVisibility(View.GONE);
            generateUrlMusicUtils.getUrlAudio(mCurrentOnline);
            EventBus.getDefault().post(new ShowLoadingOnlineEvent(true));
            parseRunning = true;
          } else {
            AppUtil.warning(MusicPlayerService.this, getString(R.string.txt_please_wait));
          }
        }
      }
    }
  }

  /**
   * Pauses on focus loss and resumes on regain through the playSong toggle. isAudioFocus tells the
   * two apart: only a pause caused by AUDIOFOCUS_LOSS or AUDIOFOCUS_LOSS_TRANSIENT is resumed.
   */
  @Override public void onAudioFocusChange(int focusChange) {
    Log.e("Focus", focusChange + "");
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        // Resumes only when a focus loss set isAudioFocus and the player is still paused. A pause
        // the user made leaves isAudioFocus false, so focus gain does not restart it.
        if (isAudioFocus) {
          if (mExoPlayer != null && !mExoPlayer.getPlayWhenReady()) {
            isAudioFocus = false;
            playSong();
          }
        }

        Log.e("FOCUS", "AUDIOFOCUS_GAIN");
        break;
      // There is no break here, so a permanent loss falls through and takes the same
      // pause-and-remember path as a transient loss.
      case AudioManager.AUDIOFOCUS_LOSS:
        Log.e("FOCUS", "AUDIOFOCUS_LOSS");

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
        Log.e("FOCUS", "AUDIOFOCUS_LOSS_TRANSIENT");

        if (isServiceRunning) {
          if (mExoPlayer != null) {
            try {
              if (mExoPlayer.getPlayWhenReady()) {
                // The flag is set before playSong so that the coming AUDIOFOCUS_GAIN knows this
                // pause came from focus.
                isAudioFocus = true;
                playSong();
              }
            } catch (Exception e) {
            }
          }
        }
        break;
      }
      // Every other change, including ducking, pauses when playing but does not set isAudioFocus,
      // so that pause is not undone on regain.
      case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
      default: {
        if (isServiceRunning) {
          if (mExoPlayer != null) {
            try {
              if (mExoPlayer.getPlayWhenReady()) {

                playSong();
              }
            } catch (Exception e) {
            }
          }
        }
        break;
      }
    }
  }

  /**
   * Inserts the song right after the current one, so it plays next. For example, queue [A,B,C]
   * with songPos 0 becomes [A,X,B,C]. Nothing is queued when the service isn't running or the
   * queue is empty.
   */
  public void addSongToNext(Song song) {
    if (isServiceRunning) {
      if (!lstOffline.isEmpty()) {
        lstOffline.add(songPos + 1, song);
      }
    }
  }

  /**
   * Builds the source factory that every new player uses: reads go through the application-wide
   * cache first and fall back to the default upstream, which handles file, content and HTTP URIs
   * with the application's user agent.
   */
  public final DataSource.Factory buildDataSourceFactory() {
    BaseApplication baseApplication = (BaseApplication) getApplication();
    DefaultHttpDataSourceFactory httpDataSourceFactory =
        new DefaultHttpDataSourceFactory(baseApplication.userAgent);
    DefaultDataSourceFactory upstreamFactory =
        new DefaultDataSourceFactory(baseApplication, httpDataSourceFactory);
    Cache downloadCache;
    // The cache is created lazily under the application lock, so concurrent callers share a single
    // SimpleCache instance. Its directory is external app storage, or internal storage when that
    // is unavailable, plus "downloads". NoOpCacheEvictor never evicts.
    synchronized (baseApplication) {
      if (baseApplication.downloadCache == null) {
        if (baseApplication.downloadDirectory == null) {
          baseApplication.downloadDirectory = baseApplication.getExternalFilesDir(null);
          if (baseApplication.downloadDirectory == null) {
            baseApplication.downloadDirectory = baseApplication.getFilesDir();
          }
        }
        File downloadContentDirectory = new File(baseApplication.downloadDirectory, "downloads");
        baseApplication.downloadCache =
            new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
      }
      downloadCache = baseApplication.downloadCache;
    }
    // With a null cache-write sink the cache is only read, never filled.
    // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after any cache error.
    return new CacheDataSourceFactory(downloadCache, upstreamFactory, new FileDataSourceFactory(),
        null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
  }

  /**
   * Picks the media source type from the URI through Util.inferContentType: .mpd gives DASH, .m3u8
   * gives HLS, .ism gives SmoothStreaming, and anything else, including local files, gives the
   * extractor-based source.
   */
  public final MediaSource buildMediaSource(Uri uri) {

    int type = Util.inferContentType(uri, null);
    switch (type) {
      case C.TYPE_DASH:
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
      case C.TYPE_SS:
        return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
      case C.TYPE_HLS:
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
      case C.TYPE_OTHER:
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
      default: {
        throw new IllegalStateException("Unsupported type: " + type);
      }
    }
  }

  /**
   * Only rebuilds mBuilder; posting is left to showNotification or setUpNotificationData. The four
   * buttons broadcast action strings that onCreate registers broadcastControl for.
   */
  public void createNotification(boolean is_playing) {

    Intent broadcastIntent =
        new Intent("com.ionestarapp.musicplayer.action.next");
    Intent prive = new Intent("com.ionestarapp.musicplayer.action.prive");
    Intent broadcastIntentClose =
        new Intent("com.ionestarapp.musicplayer.action.stop_music");
    // All broadcast PendingIntents use request code 0. They stay distinct because their actions
    // differ, and FLAG_UPDATE_CURRENT refreshes any existing one.
    PendingIntent pendingCLose =
        PendingIntent.getBroadcast(this, 0, broadcastIntentClose, PendingIntent.FLAG_UPDATE_CURRENT);
    Intent intentPlay =
        new Intent("com.ionestarapp.musicplayer.action.playpause");

    PendingIntent replayIntent =
        PendingIntent.getBroadcast(this, 0, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
    PendingIntent nextIntent =
        PendingIntent.getBroadcast(this, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);

    PendingIntent priveIntent =
        PendingIntent.getBroadcast(this, 0, prive, PendingIntent.FLAG_UPDATE_CURRENT);

    Intent notificationIntent = new Intent(getApplicationContext(), PlayerActivity.class);

    notificationIntent.setAction("ACTION_MAIN_OPEN");
    notificationIntent.putExtra("notify", "OPEN_FROM_NOTIFICATION");
    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
        Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Tapping the notification opens PlayerActivity. CLEAR_TOP with SINGLE_TOP reuses an existing
    // instance on top, and the extra tells the activity where it was opened from.
    PendingIntent pendingIntent =
        PendingIntent.getActivity(this, 0,
            notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    // Title and artist fall back to resource strings when no track is known. Online mode always
    // shows the "unknown" artist string.
    String tieleNotify = IS_PLAYING_ONLINE ? mCurrentOnline != null ? mCurrentOnline.title
        : getString(R.string.txt_songs)
        : !lstOffline.isEmpty() ? lstOffline.get(songPos).title : getString(R.string.txt_songs);
    String artistNotify = IS_PLAYING_ONLINE ? getString(R.string.unknow)
        : !lstOffline.isEmpty() ? lstOffline.get(songPos).artist : getString(R.string.txt_tit_artist);
    // Action order is fixed: previous, play/pause, next, close. setShowActionsInCompactView(0, 1,
    // 2) and setUpNotificationData's swap of the icon on action 1 both depend on it.
    if (is_playing) {
      mBuilder = new NotificationCompat.Builder(
          getApplicationContext(), "com.ionestarapp.musicplayer")
          .setSmallIcon(R.drawable.logo)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .setOngoing(true)
          .setShowWhen(false)
          .setContentTitle(tieleNotify)
          .setContentText(artistNotify)
          .setSubText(getString(R.string.txt_now_playing))
          .setPriority(NotificationCompat.PRIORITY_LOW)
          .setContentIntent(pendingIntent)
          .addAction(R.drawable.noti_prive, "Prive", priveIntent)
          .addAction(R.drawable.noti_pause, "Pause", replayIntent)
          .addAction(R.drawable.noti_next, "next", nextIntent)
          .addAction(R.drawable.noti_close, "Close", pendingCLose)
          .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2)
              .setMediaSession(mMediaSessionCompat.getSessionToken()));
    } else {
      // The paused variant differs only in being dismissable and showing the play icon on action
      // 1.
      mBuilder = new NotificationCompat.Builder(
          getApplicationContext(), "com.ionestarapp.musicplayer")
          .setSmallIcon(R.drawable.logo)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .setShowWhen(false)
          .setContentTitle(tieleNotify)
          .setContentText(artistNotify)
          .setSubText(getString(R.string.txt_now_playing))
          .setPriority(NotificationCompat.PRIORITY_LOW)
          .setContentIntent(pendingIntent)
          .addAction(R.drawable.noti_prive, "Prive", priveIntent)
          .addAction(R.drawable.noti_play, "Pause", replayIntent)
          .addAction(R.drawable.noti_next, "next", nextIntent)
          .addAction(R.drawable.noti_close, "Close", pendingCLose)
          .setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(0, 1, 2)
              .setMediaSession(mMediaSessionCompat.getSessionToken())
          );
    }
  }

  /**
   * With the equalizer preference on, builds a fresh Equalizer and applies the preset at position.
   * With it off, disables and releases any existing one. Called on every new track's first READY.
   */
  public final void enableEqualizer(int position) {
    if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
      try {
        if (equalizer != null) {
          equalizer.release();
        }
        equalizer = new Equalizer(0, GLOBAL_EFFECT);
        // For positions of 10 and above, setPresetEqualizer replaces the equalizer just built with
        // another new one.
        setPresetEqualizer(position);
        equalizer.setEnabled(true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      if (equalizer != null) {
        equalizer.setEnabled(false);
        equalizer.release();
        equalizer = null;
      }
    }
  }

  /**
   * Returns "0" when the queue is empty. setThumb receives it only in offline mode.
   */
  public String getAlbumID() {
    return !lstOffline.isEmpty() ? String.valueOf(lstOffline.get(songPos).albumId) : "0";
  }

  /**
   * Returns null when songPos is outside the queue. For example, with three songs and songPos 3, 3
   * > 2 holds and the result is null. Callers that read its fields directly assume offline mode
   * with a valid songPos.
   */
  public Song getCurentSong() {
    return songPos > lstOffline.size() - 1 || lstOffline.isEmpty() ? null : lstOffline.get(songPos);
  }

  /**
   * Gives the song to highlight in lists. It is null in online mode, for an empty queue or for an
   * out-of-range songPos.
   */
  public Song getItemIndex() {
    if (!IS_PLAYING_ONLINE && !lstOffline.isEmpty() && songPos <= lstOffline.size() - 1) {
      return lstOffline.get(songPos);
    }
    return null;
  }

  public int getPosEqualizer() {
    return preferenceUtils.getSpinerPosition();
  }

  /**
   * Highlights and scrolls to the current song in the song list for offline playback. When the
   * service isn't running it clears the highlight with an empty Song.
   */
  public void initAdapterControlFrgSong() {
    if (adapterSong != null && !IS_PLAYING_ONLINE) {
      if (isServiceRunning) {
        adapterSong.setItemIndex(getItemIndex());
        rv_song.scrollToPosition(songPos);
      } else {
        adapterSong.itemIndex = new Song();
        adapterSong.notifyDataSetChanged();
      }
    }
  }

  /**
   * Refreshes the main-screen mini player. Online mode passes "x" as the thumbnail id, and the
   * offline id comes from getAlbumID.
   */
  public void initDataMain() {
    if (mExoPlayer != null) {
      if (mainPlayerview != null) {
        mainPlayerview.setTitle(IS_PLAYING_ONLINE ? mCurrentOnline.title
            : lstOffline.size() > 0 ? lstOffline.get(songPos).title : getString(R.string.txt_song));
        mainPlayerview.setArtist(IS_PLAYING_ONLINE ? "Jamendo"
            : lstOffline.size() > 0 ? lstOffline.get(songPos).artist : getString(R.string.txt_artist));
        mainPlayerview.setStatePlayer(isPlay());
        mainPlayerview.setThumb(getApplicationContext(), IS_PLAYING_ONLINE,
            IS_PLAYING_ONLINE ? "x" : getAlbumID());
        if (isServiceRunning) {
          mainPlayerview.setVisibility(View.VISIBLE);
        } else {
          mainPlayerview.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Requests permanent focus on the music stream and returns true only when it is granted. Every
   * path that starts playback goes through it, and this service is also the focus listener.
   */
  public final boolean reqAudioFocus() {
    // Request audio focus for playback
    return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
  }

  /**
   * In online mode the artist slot shows the track duration formatted by AppUtil.convertDuration.
   * The view is hidden unless a player exists and the service is running.
   */
  public void setDataCategoryPlayerView() {
    if (categoryPlayerView != null) {
      categoryPlayerView.setStatePlayer(isPlay());
      categoryPlayerView.setTitle(IS_PLAYING_ONLINE ? mCurrentOnline.title
          : !lstOffline.isEmpty() ? lstOffline.get(songPos).title : getString(R.string.txt_title));
      categoryPlayerView.setArtist(
          IS_PLAYING_ONLINE ? AppUtil.convertDuration(mCurrentOnline.duration)
              : !lstOffline.isEmpty() ? lstOffline.get(songPos).artist
                  : getString(R.string.txt_tit_artist));
      categoryPlayerView.setThumb(getApplicationContext(), IS_PLAYING_ONLINE,
          IS_PLAYING_ONLINE ? "x" : getAlbumID());
      if (mExoPlayer != null) {
        if (isServiceRunning) {
          categoryPlayerView.setVisibility(View.VISIBLE);
        } else {
          categoryPlayerView.setVisibility(View.GONE);
        }
      } else {
        categoryPlayerView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Same mapping as setDataCategoryPlayerView, applied to the search screen's mini player.
   */
  public void setDataSearchPlayerView() {
    if (searchPlayerView != null) {
      searchPlayerView.setStatePlayer(isPlay());
      searchPlayerView.setTitle(IS_PLAYING_ONLINE ? mCurrentOnline.title
          : !lstOffline.isEmpty() ? lstOffline.get(songPos).title : getString(R.string.txt_title));
      searchPlayerView.setArtist(
          IS_PLAYING_ONLINE ? AppUtil.convertDuration(mCurrentOnline.duration)
              : !lstOffline.isEmpty() ? lstOffline.get(songPos).artist
                  : getString(R.string.txt_tit_artist));
      searchPlayerView.setThumb(getApplicationContext(), IS_PLAYING_ONLINE,
          IS_PLAYING_ONLINE ? "x" : getAlbumID());
      if (mExoPlayer != null) {
        if (isServiceRunning) {
          searchPlayerView.setVisibility(View.VISIBLE);
        } else {
          searchPlayerView.setVisibility(View.GONE);
        }
      } else {
        searchPlayerView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Plays lstOffline[songPos] on a brand-new player. When focus is granted it also records the
   * play in the LAST_PLAYED and MOST_PLAYED tables. A missing song or a file not found on disk
   * skips through next.
   */
  public void setDatasource() {
    Song song = getCurentSong();
    if (song != null) {
      String path = lstOffline.get(songPos).mSongPath;
      // The old player must be released before the new one is assigned, because stopPlayer
      // releases whatever mExoPlayer points to.
      stopPlayer();
      dataSourceFactory = buildDataSourceFactory();
      trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
      AdaptiveTrackSelection.Factory trackSelectionFactory =
          new AdaptiveTrackSelection.Factory();
      DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
      // Create a new instance of SimpleExoPlayer
      trackSelector = new DefaultTrackSelector(trackSelectionFactory);
      trackSelector.setParameters(trackSelectorParameters);
      DefaultLoadControl loadControl = new DefaultLoadControl();
      mExoPlayer =
          ExoPlayerFactory.newSimpleInstance(getApplicationContext(), renderersFactory,
              trackSelector, loadControl);
      mExoPlayer.addListener(new PlayerEventListener());
      AudioAttributes audioAttributes  = new AudioAttributes.Builder()
              .setContentType(C.CONTENT_TYPE_MUSIC)
              .setUsage(C.USAGE_MEDIA)
              .build();
      mExoPlayer.setAudioAttributes(audioAttributes);
      mExoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
      File fileMp3 = new File(path);
      if (fileMp3.exists()) {
        mediaSource = buildMediaSource(Uri.fromFile(fileMp3));
        // Without focus the player is still prepared with playWhenReady false, so the track loads
        // paused and no play is recorded.
        if (reqAudioFocus()) {
          mExoPlayer.setPlayWhenReady(true);
          // Deleting and then inserting moves the song to the newest row of the recently-played
          // table instead of adding a duplicate.
          lastPlayDao.deleteFavoriteSong(song);
          lastPlayDao.insertFavoriteSong(song);
          // Read the current play count of the song
          SQLiteDatabase database = mostPlayingDao.sqLiteDatabase =
              mostPlayingDao.database.getReadableDatabase();
          int countPlaying = 0;
          try (Cursor cursor = database.rawQuery(
              mostPlayingDao.SQL_QUERRY + " WHERE " + "SONG_ID" + " = " + song.id, null)) {
            if (cursor != null) {
              if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                countPlaying = cursor.getInt(cursor.getColumnIndex("COUNT_PLAYING"));
              } else {
                cursor.close();
                mostPlayingDao.database.close();
              }
            }
          }
          // Insert the song with a count of 1, or increase its count
          mostPlayingDao.sqLiteDatabase = mostPlayingDao.database.getWritableDatabase();
          ContentValues values = new ContentValues();
          if (countPlaying == 0) {
            values.put("SONG_ID", song.id);
            // Text columns are stored through AppUtil.toBase64, and an empty title is stored
            // as "song". Readers of MOST_PLAYED must decode these columns the same way.
            values.put("TITLE", AppUtil.toBase64(song.title.isEmpty() ? "song" : song.title));
            values.put("SONG_PATH", AppUtil.toBase64(song.mSongPath));
            values.put("ALBULM", AppUtil.toBase64(song.album));
            values.put("ARTIST", AppUtil.toBase64(song.artist));
            values.put("LYRICS", AppUtil.toBase64(song.lyrics));
            values.put("TRACK_NUMBER", song.trackNumber);
            values.put("ALBUM_ID", song.albumId);
            values.put("GENRE", song.genre);
            values.put("YEAR", song.year);
            values.put("ARTIST_ID", song.artistId);
            values.put("DURATION", song.duration);
            values.put("TIME_ADDED", String.valueOf(System.currentTimeMillis()));
            values.put("COUNT_PLAYING", 1);
            mostPlayingDao.sqLiteDatabase.insert("'" + mostPlayingDao.TABLE_NAME + "'", null, values);
          } else {
            values.put("COUNT_PLAYING", countPlaying + 1);
            mostPlayingDao.sqLiteDatabase.update(mostPlayingDao.TABLE_NAME, values, "SONG_ID = ?",
                new String[]{String.valueOf(song.id)});
          }
          if (frgLyrics != null) {
            frgLyrics.updateLyrics();
          }
        }
        // prepare runs whether or not focus was granted. STATE_READY then drives the UI and effect
        // setup through PlayerEventListener.
        mExoPlayer.prepare(mediaSource);
      } else {
        // A vanished file is skipped with the normal next rules. With no loop, skipping past the
        // last song reaches the end-of-queue stop.
        next();
      }
    } else {

      next();
    }
  }

  /**
   * Replaces the queue with a copy of list and sets the index without starting playback.
   * SETDATAOFFLINEPLAYER and SETDATASOURCE_POSITION act on the queue set here.
   */
  public void setListMusic(ArrayList<Song> list, int songPos) {
    this.lstOffline.clear();
    this.lstOffline.addAll(list);
    this.songPos = songPos;
  }

  /**
   * Updates the posted notification to match the player. Playing keeps the service in the
   * foreground with an ongoing notification. Paused leaves the foreground but keeps the
   * notification, which becomes dismissable. mBuilder must already exist, so showNotification has
   * to run first.
   */
  @SuppressLint("RestrictedApi") public void setUpNotificationData() {
    String tieleNotify = IS_PLAYING_ONLINE ? mCurrentOnline != null ? mCurrentOnline.title
        : getString(R.string.txt_songs)
        : !lstOffline.isEmpty() ? lstOffline.get(songPos).title : getString(R.string.txt_songs);

    String artistNotify = IS_PLAYING_ONLINE ? getString(R.string.unknow)
        : !lstOffline.isEmpty() ? lstOffline.get(songPos).artist : getString(R.string.txt_tit_artist);

    mBuilder.setContentTitle(tieleNotify);
    mBuilder.setContentText(artistNotify);
    notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (mExoPlayer != null) {
      if (mExoPlayer.getPlayWhenReady()) {
        if (notificationManager != null) {
          mBuilder.setOngoing(true);
          // Swaps the icon of action 1, the play/pause slot, by writing into the builder's
          // restricted internal fields, which is why the method suppresses RestrictedApi.
          Objects.requireNonNull(mBuilder.mActions
              .get(1)
              .getIconCompat()).mInt1 = R.drawable.noti_pause;
          startForeground(25415, mBuilder.build());
        }
      } else {
        if (notificationManager != null) {
          mBuilder.setOngoing(false);
          Objects.requireNonNull(mBuilder.mActions
              .get(1)
              .getIconCompat()).mInt1 = R.drawable.noti_play;
          // stopForeground(false) keeps the notification visible. notify with the same id 25415
          // then reposts it as non-ongoing.
          stopForeground(false);
          notificationManager.notify(25415,
              mBuilder.build());
        }
      }
    }
  }

  /**
   * Runs once per start: the isServiceRunning guard makes later calls return at once. It creates
   * the low-importance channel on Android O and later, builds the playing notification and enters
   * the foreground with id 25415.
   */
  public void showNotification() {
    if (isServiceRunning) {
      return;
    }
    isServiceRunning = true;
    notificationManager =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // The channel id matches the one NotificationCompat.Builder uses in createNotification.
    // Notifications posted before the channel exists would not show on Android O and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel mChannel = new NotificationChannel("com.ionestarapp.musicplayer",
          "com.ionestarapp.musicplayer", NotificationManager.IMPORTANCE_LOW);
      mChannel.enableVibration(false);
      mChannel.enableLights(true);
      notificationManager.createNotificationChannel(mChannel);
    }
    createNotification(true);
    startForeground(25415, mBuilder.build());
  }

  /**
   * Releases the current player and returns every bound view to its idle state. setDatasource,
   * OnMusicPlayServiceUrl and stop paths call it before replacing or dropping mExoPlayer.
   */
  @SuppressLint("SetTextI18n") public void stopPlayer() {
    if (mExoPlayer != null) {
      mExoPlayer.release();
      mExoPlayer = null;
      mediaSource = null;
      trackSelector = null;
    }
    durationSet = false;
    if (searchPlayerView != null) {
      searchPlayerView.setStatePlayer(false);
      searchPlayerView.setVisibility(View.GONE);
    }
    if (categoryPlayerView != null) {
      categoryPlayerView.setStatePlayer(false);
      categoryPlayerView.setVisibility(View.GONE);
    }
    if (seekBarSmall != null) {
      seekBarSmall.setProgress(0);
      seekBarSmall.setSecondaryProgress(0);
      seekBarSmall.removeCallbacks(mProgressSmall);
    }

    if (tv_time_playing != null) {
      tv_time_playing.setText("00:00");
      tv_time_playing.removeCallbacks(mProgressSmall);
    }
    if (mainPlayerview != null) {
      mainPlayerview.setStatePlayer(false);
      mainPlayerview.setVisibility(View.GONE);
    }
    if (adapterSong != null) {
      adapterSong.itemIndex = new Song();
      adapterSong.notifyDataSetChanged();
    }
    if (adapterNowPlaying != null) {
      adapterNowPlaying.indexOffline = new Song();
      adapterNowPlaying.notifyDataSetChanged();
    }
  }

  /**
   * Goes back one track. Online with loop mode 1 restarts the stream. Other online cases pop
   * listPreviousOnline and resolve its URL again. Offline mirrors next, with the wrap reversed.
   */
  public void priveSong() {
    EventBus.getDefault().postSticky(new CloseDialog(true));
    if (IS_PLAYING_ONLINE) {
      if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 1) {
        if (mExoPlayer != null) {
          mExoPlayer.seekTo(0);
          if (!isPlay()) {
            playSong();
          }
        }
      } else {
        stopPlayer();
        durationSet = false;
        if (tvNextSong != null) {
          tvNextSong.setVisibility(View.INVISIBLE);
        }
        // With no history there is nothing to return to. The player was already stopped above, so
        // playback simply ends.
        if(listPreviousOnline.isEmpty()) return;
        if (!parseRunning) {
          // The last history entry is kept as the floor: with one entry it is replayed but not
          // removed, and a first-song toast is shown.
          if(listPreviousOnline.size() != 1){
            mCurrentOnline = listPreviousOnline.get(listPreviousOnline.size() - 1);
            listPreviousOnline.remove(listPreviousOnline.size() - 1);
          }else{
            mCurrentOnline = listPreviousOnline.get(listPreviousOnline.size() - 1);
            Toast.makeText(this, getString(R.string.txt_first_song), Toast.LENGTH_SHORT).show();
          }
          if (viewLoadingNowPlaying != null) {
            viewLoadingNowPlaying.setVisibility(View.VISIBLE);
            rv_nowPlaying.setVisibility(View.GONE);
          }
          if (viewLoadingNowPlaying != null) {
            viewLoadingNowPlaying.setVisibility(View.VISIBLE);
            rv_nowPlaying.setVisibility(View.GONE);
          }
          initDataPlayerActivity();
          bufferView.setVisibility(View.VISIBLE);
          btn_play_pause_PlayerAct.setVisibility(View.GONE);
          generateUrlMusicUtils.getUrlAudio(mCurrentOnline);
          EventBus.getDefault().post(new ShowLoadingOnlineEvent(true));
          parseRunning = true;
        } else {
          AppUtil.warning(MusicPlayerService.this, getString(R.string.txt_please_wait));
        }
      }
    } else {
      stopPlayer();
      durationSet = false;
      if (tvNextSong != null) {
        tvNextSong.setVisibility(View.INVISIBLE);
      }

      // Shuffle picks a random index, and loop mode 1 replays the same index.
      if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false)) {
        if (lstOffline.size() > 0) {
          songPos = AppUtil.getRandomNumber(lstOffline.size() - 1);
        }
        setDatasource();
      } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 1) {
        setDatasource();
      } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 999) {
        // Loop mode 999 wraps backwards: with five songs, songPos 0 becomes 4.
        if (songPos == 0) {
          songPos = lstOffline.size() - 1;
        } else {
          songPos = songPos - 1;
        }

        setDatasource();
      } else {
        if (!lstOffline.isEmpty()) {
          if (songPos != 0) {
            songPos = songPos - 1;
            setDatasource();
          } else {
            // At the first song without looping, that song restarts and a warning is shown.
            songPos = 0;
            setDatasource();
            AppUtil.warning(getApplicationContext(), R.string.txt_first_song);
          }
        }
      }
    }
  }

  /**
   * Reloads favorites from the DEFAULT_FAVORITE table, so the heart icons match changes made
   * elsewhere.
   */
  public void refreshLoveSong() {
    lstLoveSong = songListDao.getAllFavoriteSong();
  }

  /**
   * Registers a legacy RemoteControlClient once per start, whose media-button intent targets
   * MediaControlButtonReceiver. The null check makes repeat calls no-ops until
   * unregisterRemoteControl clears the field.
   */
  public void registerRemoteControl() {
    if (remoteControlClient == null) {
      try {
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(mediaControlReceiver);
        PendingIntent mediaPendingIntent =
            PendingIntent.getBroadcast(getApplicationContext(), 0, mediaButtonIntent, 0);
        remoteControlClient = new RemoteControlClient(mediaPendingIntent);
        remoteControlClient.setTransportControlFlags(RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
            | RemoteControlClient.FLAG_KEY_MEDIA_NEXT
            | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
        audioManager.registerRemoteControlClient(remoteControlClient);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Every bind gets the local MusicServiceBinder, which hands the bound screen this service
   * instance directly.
   */
  @Override public IBinder onBind(Intent intent) {
    return mBinder;
  }

  /**
   * Sets up everything the commands rely on: equalizer and song-list DAOs, EventBus registration,
   * the URL generator with this service as listener, media-button and media-session plumbing, the
   * notification action receiver, presets and favorites.
   */
  @Override public void onCreate() {
    super.onCreate();
    listBlockOnline.clear();
    listBlockOnline.addAll(ConfigApp.getInstance(this).getListBlockDefault());
    sqliteHelper = new EqualizerSqliteHelper(this);
    equalizerDao = new EqualizerDao(sqliteHelper);
    // LAST_PLAYED, MOST_PLAYED and, further down, DEFAULT_FAVORITE are separate tables behind the
    // same helper class. setDatasource writes the first two.
    lastPlaySqliteHelper = new SongListSqliteHelper(this, "LAST_PLAYED");
    lastPlayDao = new SongListDao(lastPlaySqliteHelper);
    mostPlayingSqliteHelper = new SongListSqliteHelper(this, "MOST_PLAYED");
    mostPlayingDao = new SongListDao(mostPlayingSqliteHelper);
    preferenceUtils = PreferenceUtils.getInstance(this);
    EventBus.getDefault().register(this);
    generateUrlMusicUtils = new GenerateUrlMusicUtils(getApplicationContext(), this);
    audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    mediaControlReceiver =
        new ComponentName(getPackageName(), MediaControlButtonReceiver.class.getName());
    audioManager.registerMediaButtonEventReceiver(mediaControlReceiver);
    // The session exists for its token, used by the MediaBrowserServiceCompat base and the
    // notification MediaStyle. Its metadata carries only a duration of -1, and this class sets no
    // other metadata on it.
    mMediaSessionCompat =
        new MediaSessionCompat(getApplicationContext(), "Tag", null, null);
    MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
    metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1L);
    mMediaSessionCompat.setMetadata(metadataBuilder.build());
    setSessionToken(mMediaSessionCompat.getSessionToken());
    // broadcastControl receives the notification button broadcasts built in createNotification,
    // plus a start action.
    broadcastControl = new BroadcastControl();
    IntentFilter controlFilter = new IntentFilter();
    controlFilter.addAction("com.ionestarapp.musicplayer.action.next");
    controlFilter.addAction("com.ionestarapp.musicplayer.action.prive");
    controlFilter.addAction("com.ionestarapp.musicplayer.action.playpause");
    controlFilter.addAction("com.ionestarapp.musicplayer.ACTION.STARTSERVICE");
    controlFilter.addAction("com.ionestarapp.musicplayer.action.stop_music");
    registerReceiver(broadcastControl, controlFilter);
    lstPreset = equalizerDao.getAllPreset();
    if (headsetListener != null) {
      IntentFilter receiverFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
      registerReceiver(headsetListener, receiverFilter);
    }
    songListSqliteHelper =
        new SongListSqliteHelper(getApplicationContext(), "DEFAULT_FAVORITE");
    songListDao = new SongListDao(songListSqliteHelper);
    lstLoveSong = songListDao.getAllFavoriteSong();
  }

  //region Eventbus
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void ConTrolBroadcast(
      Control control) {

    // Sticky main-thread subscriber that maps Control events to the same actions as the
    // startService intents. Play/pause, next and previous are ignored unless the service is
    // running. Stop goes through onStartCommand, so every stop takes one path.
    switch (control.event) {
      case "com.ionestarapp.musicplayer.action.playpause":
        if (isServiceRunning) {
          playSong();
        }
        break;
      case "com.ionestarapp.musicplayer.action.next":
        if (isServiceRunning) {
          next();
        }
        break;

      case "com.ionestarapp.musicplayer.action.prive": {
        if (isServiceRunning) {
          priveSong();
        }
        break;
      }
      case "com.ionestarapp.musicplayer.action.stop_music": {
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.ionestarapp.musicplayer.action.stop_music");
        startService(intent);
        break;
      }
    }
  }

  /**
   * This is a sticky subscriber on the main thread. onGetUrlAudioSuccess posts the event with
   * postSticky; it is removed once handled, so a service created later does not replay it.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void OnMusicPlayServiceUrl(
      MusicPlayServiceUrl musicPlayServiceUrl) {
    EventBus.getDefault().removeStickyEvent(musicPlayServiceUrl);
    String res = musicPlayServiceUrl.url;
    durationSet = false;
    // Stops the previous player before anything else, so the released instance's listener cannot
    // fire UI updates for the new track.
    stopPlayer();
    dataSourceFactory = buildDataSourceFactory();
    trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
    AdaptiveTrackSelection.Factory trackSelectionFactory =
        new AdaptiveTrackSelection.Factory();
    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
    trackSelector = new DefaultTrackSelector(trackSelectionFactory);
    trackSelector.setParameters(trackSelectorParameters);
    DefaultLoadControl loadControl = new DefaultLoadControl();
    mExoPlayer =
        ExoPlayerFactory.newSimpleInstance(getApplicationContext(), renderersFactory,
            trackSelector, loadControl);
    AudioAttributes audioAttributes  = new AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build();
    mExoPlayer.setAudioAttributes(audioAttributes);
    mExoPlayer.addListener(new PlayerEventListener());
    mExoPlayer.addAnalyticsListener(new EventLogger(trackSelector));
    // A malformed URL or unsupported type is only logged. The new player then stays unprepared and
    // no track plays.
    try {
      mediaSource = buildMediaSource(Uri.parse(res));
      if (reqAudioFocus()) {
        mExoPlayer.setPlayWhenReady(true);
        if(frgLyrics != null){
          frgLyrics.findLyricFromOnlineMode();
        }
      }
      mExoPlayer.prepare(mediaSource);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Filters recommendations through the block list. For example, 5 recommendations with 2
    // blocked leave 3, and next will play the first of those 3. When all are blocked, listOnLine
    // keeps its previous entries.
    ArrayList<AudioExtract> listTemp = new ArrayList<>();
    lstOffline.clear();
    // Online mode keeps no offline queue, so lstOffline is emptied and songPos goes back to 0.
    songPos =0;
    for(AudioExtract audioExtract: musicPlayServiceUrl.lstRecomend){
      if(!AppUtil.isContainsBlock(listBlockOnline, audioExtract.title, audioExtract.author)){
        listTemp.add(audioExtract);
      }
    }
    if(!listTemp.isEmpty()){
      listOnLine.clear();
      listOnLine.addAll(listTemp);
    }
    // The URL can resolve before the player screen is bound; its pages then show listOnLine
    // when they bind.
    if(!listTemp.isEmpty() && tvNextSong != null && adapterNowPlaying != null){
      tvNextSong.setVisibility(View.INVISIBLE);
      adapterNowPlaying.lstOffline.clear();
      adapterNowPlaying.listOnline.clear();
      adapterNowPlaying.listOnline.addAll(listOnLine);
      adapterNowPlaying.notifyDataSetChanged();
      rv_nowPlaying.scrollToPosition(0);
      if (viewLoadingNowPlaying != null) {
        viewLoadingNowPlaying.setVisibility(View.GONE);
        rv_nowPlaying.setVisibility(View.VISIBLE);
      }
      tvNextSong.setText(getString(R.string.txt_play_next)+": "+listOnLine.get(0).title);
      tvNextSong.setVisibility(View.VISIBLE);
      YoYo.with(Techniques.SlideInRight)
              .duration(1500)
              .repeat(0)
              .playOn(tvNextSong);
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void OnMusicPlayServiceUrlFailed(
      MusicPlayServiceUrlFailed musicPlayServiceUrlFailed) {
    // URL failure reported through EventBus does a full stop, unlike onGetUrlAudioFailed, which
    // only hides the loading state.
    AppUtil.error(this, getString(R.string.cant_not_play));
    parseRunning = false;
    stopServiceAndCloseNotification();
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void NextDataEvent(
      NextData event) {
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onDeleteSong(
      NotifyDeleteMusic event) {
    // A deleted current song leaves songPos on the song before it, so next plays the one after it;
    // an emptied queue stops as at its end.
    if (!lstOffline.isEmpty()) {
      // Assumes songPos is within the queue. Example: queue [A,B,C] with current B at 1, deleting
      // B removes index 1, B is no longer present, so songPos becomes max(0, 0) = 0 and next plays
      // C.
      Song curenSong = lstOffline.get(songPos);
      Song deleteSong = event.song;
      for (int i = 0; i < lstOffline.size(); i++) {
        if (lstOffline.get(i).mSongPath.equals(deleteSong.mSongPath)) {
          lstOffline.remove(i);
          // When the current song survives, its new index is used. For example, deleting A while
          // on B moves songPos from 1 to 0.
          songPos = lstOffline.contains(curenSong) ? lstOffline.indexOf(curenSong)
              : Math.max(i - 1, 0);
          // Steps back so the element shifted into slot i is checked too, which removes every
          // entry with the deleted path.
          i--;
        }
      }
      if (lstOffline.isEmpty()) {
        startService(new Intent(this, MusicPlayerService.class)
            .setAction("com.ionestarapp.musicplayer.action.stop_music"));
      }
    }
  }
//endregion

  @Override public void onDestroy() {
    // Unregisters from EventBus first, so no sticky or queued event reaches a service that is
    // tearing down, then releases receivers, player, session and the sleep timer.
    EventBus.getDefault().unregister(this);
    isServiceRunning = false;
    unregisterReceiver(broadcastControl);
    unregisterReceiver(headsetListener);
    stopPlayer();
    mMediaSessionCompat.release();
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    audioManager.unregisterMediaButtonEventReceiver(mediaControlReceiver);
    super.onDestroy();
  }

  /**
   * Dispatches command intents by action. The effect extras are read up front for every action,
   * though only the effect cases use them. A null intent or action does nothing.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null && intent.getAction() != null) {
      final int strengthBass = intent.getIntExtra("com.ionestarapp.musicplayer.STRENGTH_BASSBOOSTER", 0);
      final int strengthVtuarlizer = intent.getIntExtra("com.ionestarapp.musicplayer.STRENGTH_VTUARLIZER", 0);
      final int strengthEqualizer = intent.getIntExtra("com.ionestarapp.musicplayer.STRENGTH_EQUALIZER", 0);
      final boolean isSwitchEquliazer =
          intent.getBooleanExtra("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false);
      final boolean isSwitchBBSTER =
          intent.getBooleanExtra("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", false);
      final boolean isSwitchVTUARLIZER =
          intent.getBooleanExtra("com.ionestarapp.musicplayer.PREF_ENABLE_VITUARLIZER", false);
      switch (intent.getAction()) {
        // Jumps to a given offline index. Online mode and out-of-range positions are ignored, but
        // songPos has already been overwritten with the requested value.
        case "com.ionestarapp.musicplayer.ACTION_SETDATASOURCE_POSITION": {
          songPos = intent.getIntExtra("com.ionestarapp.musicplayer.ACTION_SETDATASOURCE_POSITION", 0);

          Log.e("Position", "ACtion Setdatasource online" + songPos);

          int pos = songPos;
          if (!IS_PLAYING_ONLINE) {
            if (!lstOffline.isEmpty() && pos <= lstOffline.size() - 1) {
              stopPlayer();
              EventBus.getDefault().postSticky(new CloseDialog(true));
              songPos = pos;
              setDatasource();
            }
          }
          break;
        }
        // Starts online playback of the AudioExtract in the intent. Offline state is cleared and
        // the track goes on the history stack. The URL resolves asynchronously and playback begins
        // in OnMusicPlayServiceUrl. A second request while a resolve is pending only shows a wait
        // message.
        case "com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER": {
          if (!parseRunning) {
            EventBus.getDefault().post(new ShowLoadingOnlineEvent(true));
            stopPlayer();
            durationSet = false;
            mCurrentOnline = intent.getParcelableExtra("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER");
            listPreviousOnline.add(mCurrentOnline);
            IS_PLAYING_ONLINE = true;
            lstOffline.clear();
            if (viewLoadingNowPlaying != null) {
              viewLoadingNowPlaying.setVisibility(View.VISIBLE);
              rv_nowPlaying.setVisibility(View.GONE);
            }
            generateUrlMusicUtils.getUrlAudio(mCurrentOnline);
            parseRunning = true;
            initDataPlayerActivity();
            showNotification();
            registerRemoteControl();
          } else {
            AppUtil.warning(MusicPlayerService.this, getString(R.string.txt_please_wait));
          }
          break;
        }

        // Starts offline playback of whatever lstOffline and songPos already hold, normally set
        // through setListMusic, and then brings up the foreground notification.
        case "com.ionestarapp.musicplayer.ACTION.SETDATAOFFLINEPLAYER": {
          listOnLine.clear();
          durationSet = false;
          IS_PLAYING_ONLINE = false;
          setDatasource();
          showNotification();
          registerRemoteControl();
          break;
        }
        case "com.ionestarapp.musicplayer.action.next": {

          if (isServiceRunning) {
            next();
          }
          break;
        }
        // Always takes the first recommendation, ignoring shuffle and loop preferences and the
        // running flag. listOnLine must not be empty.
        case "com.ionestarapp.musicplayer.action.next_nolimited": {
          if (!parseRunning) {
            if (mCurrentOnline != null && !listPreviousOnline.isEmpty()) {
              if (listPreviousOnline.get(listPreviousOnline.size() - 1).urlVideo.equals(
                  mCurrentOnline.urlVideo)) {

              } else {
                listPreviousOnline.add(mCurrentOnline);
              }
            }
            mCurrentOnline = listOnLine.get(0);
            if (viewLoadingNowPlaying != null) {
              viewLoadingNowPlaying.setVisibility(View.VISIBLE);
              rv_nowPlaying.setVisibility(View.GONE);
            }
            initDataPlayerActivity();
            bufferView.setVisibility(View.VISIBLE);
            btn_play_pause_PlayerAct.setVisibility(View.GONE);
            generateUrlMusicUtils.getUrlAudio(mCurrentOnline);
            parseRunning = true;
          } else {
            AppUtil.warning(MusicPlayerService.this, getString(R.string.txt_please_wait));
          }
          break;
        }

        case "com.ionestarapp.musicplayer.action.prive": {
          if (isServiceRunning) {
            priveSong();
          }
          break;
        }
        case "com.ionestarapp.musicplayer.action.playpause": {
          if (isServiceRunning) {
            playSong();
          }
          break;
        }

        case "com.ionestarapp.musicplayer.action.stop_music": {
          stopServiceAndCloseNotification();
          break;
        }

        // Reloads presets after they change, then reapplies the selected one, building the
        // equalizer if it does not exist yet.
        case "com.ionestarapp.musicplayer.ACTION.CHANGEPRESET": {
          lstPreset = equalizerDao.getAllPreset();
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
            if (equalizer != null) {
              setPresetEqualizer(getPosEqualizer());
            } else {
              enableEqualizer(getPosEqualizer());
            }
          }
          break;
        }
        // Driven by the intent's boolean extra, not by the stored preference. Turning on builds a
        // new Equalizer without releasing an existing one.
        case "com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER": {
          if (isSwitchEquliazer) {
            try {
              equalizer = new Equalizer(0, GLOBAL_EFFECT);
              equalizer.setEnabled(true);
              setPresetEqualizer(preferenceUtils.getSpinerPosition());
            } catch (Exception e) {
            }
          } else {
            if (equalizer != null) {
              equalizer.setEnabled(false);
              equalizer.release();
              equalizer = null;
            }
          }
          break;
        }
        // This one switch turns bass boost and virtualizer on and off together, each with its
        // stored slider strength.
        case "com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER": {
          if (isSwitchBBSTER) {
            try {
              bassBooster = new BassBoost(0, GLOBAL_EFFECT);
              bassBooster.setEnabled(true);
              bassBooster.setStrength((short) (preferenceUtils.getBBSlider()));
            } catch (Exception e) {
            }
            try {
              virtualizer = new Virtualizer(0, GLOBAL_EFFECT);
              virtualizer.setEnabled(true);
              virtualizer.setStrength((short) (preferenceUtils.getVirSlider()));
            } catch (Exception e) {
            }
          } else {
            if (bassBooster != null) {
              bassBooster.setEnabled(false);
              bassBooster.release();
              bassBooster = null;
            }
            if (virtualizer != null) {
              virtualizer.setEnabled(false);
              virtualizer.release();
              virtualizer = null;
            }
          }
          break;
        }
        // The break inside try ends the case after a successful enable, so the release code below
        // runs only when the switch is off.
        case "com.ionestarapp.musicplayer.PREF_ENABLE_VITUARLIZER": {
          try {
            if (isSwitchVTUARLIZER) {
              virtualizer = new Virtualizer(0, GLOBAL_EFFECT);
              virtualizer.setEnabled(true);
              virtualizer.setStrength((short) (preferenceUtils.getVirSlider()));
              break;
            }
          } catch (Exception e) {
            break;
          }
          if (virtualizer != null) {
            virtualizer.setEnabled(false);
            virtualizer.release();
            virtualizer = null;
          }
          break;
        }
        // Applies a new bass strength only while the bass preference is on, creating the effect if
        // none exists yet.
        case "com.ionestarapp.musicplayer.ACTION.STRENGTH_BASS": {
          final short value = (short) (strengthBass);
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", false)) {

            if (bassBooster == null) {
              try {
                bassBooster = new BassBoost(0, GLOBAL_EFFECT);
                bassBooster.setEnabled(true);
                bassBooster.setStrength(value);
              } catch (Exception e) {
              }
            } else {
              try {
                bassBooster.setStrength(value);
              } catch (Exception e) {
              }
            }
          }
          break;
        }

        // Gated on the same bass-boost preference that switches both effects, and additionally
        // requires a player.
        case "com.ionestarapp.musicplayer.ACTION.STRENGTH_VITUARLIZER": {
          final short value = (short) (strengthVtuarlizer);
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", false)
              && mExoPlayer != null) {

            if (virtualizer == null) {
              try {
                virtualizer = new Virtualizer(0, GLOBAL_EFFECT);
                virtualizer.setEnabled(true);
                virtualizer.setStrength(value);
              } catch (Exception e) {
              }
            } else {
              try {
                virtualizer.setStrength(value);
              } catch (Exception e) {
              }
            }
          }
          break;
        }
        // Each SLIDER action sets one band (0–4) on the live equalizer and mirrors the value into
        // the last preset in lstPreset. Only that in-memory copy changes here.
        case "com.ionestarapp.musicplayer.ACTION.SLIDER1": {
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
            if (equalizer != null) {
              try {
                equalizer.setBandLevel((short) 0, (short) strengthEqualizer);
                CustomPreset customPreset = lstPreset.get(lstPreset.size() - 1);
                customPreset.slider1 = strengthEqualizer;
              } catch (Exception e) {
              }
            }
          }
          break;
        }
        case "com.ionestarapp.musicplayer.ACTION.SLIDER2": {
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
            if (equalizer != null) {
              try {
                equalizer.setBandLevel((short) 1, (short) strengthEqualizer);
                CustomPreset customPreset = lstPreset.get(lstPreset.size() - 1);
                customPreset.slider2 = strengthEqualizer;
              } catch (Exception e) {
              }
            }
          }
          break;
        }

        case "com.ionestarapp.musicplayer.ACTION.SLIDER3": {
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
            if (equalizer != null) {
              try {
                equalizer.setBandLevel((short) 2, (short) strengthEqualizer);
                CustomPreset customPreset = lstPreset.get(lstPreset.size() - 1);
                customPreset.slider3 = strengthEqualizer;
              } catch (Exception e) {
              }
            }
          }
          break;
        }
        case "com.ionestarapp.musicplayer.ACTION.SLIDER4": {
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
            if (equalizer != null) {
              try {
                equalizer.setBandLevel((short) 3, (short) strengthEqualizer);
                CustomPreset customPreset = lstPreset.get(lstPreset.size() - 1);
                customPreset.slider4 = strengthEqualizer;
              } catch (Exception e) {
              }
            }
          }
          break;
        }
        case "com.ionestarapp.musicplayer.ACTION.SLIDER5": {
          if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false)) {
            if (equalizer != null) {
              try {
                equalizer.setBandLevel((short) 4, (short) strengthEqualizer);
                CustomPreset customPreset = lstPreset.get(lstPreset.size() - 1);
                customPreset.slider5 = strengthEqualizer;
              } catch (Exception e) {
              }
            }
          }
          break;
        }
        case "com.ionestarapp.musicplayer.reverb_profile": {
          intent.getIntExtra("com.ionestarapp.musicplayer.reverb_profile", 0);
          break;
        }
        case "set_timmer": {
          long timer = intent.getLongExtra("set_timmer", 0);
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
          if (tv_timmer != null) {
            tv_timmer.setText("");
          }
          // timer is in milliseconds and ticks once per second. For example, 600000 counts down
          // ten minutes and then pauses playback. Starting a new timer cancels the previous one.
          countDownTimer = new SleepTimer(this, timer, 1000);
          countDownTimer.start();
          break;
        }
      }
    }
    // START_NOT_STICKY: if the system kills the service, it is not restarted with a null intent.
    return START_NOT_STICKY;
  }

  /**
   * Toggles between pause and play, updating the remote control, every mini player and the player
   * screen. The notification is refreshed at the end in both directions. With no player it only
   * warns.
   */
  public void playSong() {
    if (mExoPlayer != null) {
      if (mExoPlayer.getPlayWhenReady()) {
        if (btn_play_pause_PlayerAct != null) {
          btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_play);
        }
        if (searchPlayerView != null) {
          searchPlayerView.setStatePlayer(false);
        }
        if (categoryPlayerView != null) {
          categoryPlayerView.setStatePlayer(false);
        }
        if (mainPlayerview != null) {
          mainPlayerview.setStatePlayer(false);
        }
        updateRemoteControl(RemoteControlClient.PLAYSTATE_PAUSED);
        mExoPlayer.setPlayWhenReady(false);
        // The ad preference follows playback: ads may show while paused and are suppressed while
        // playing.
        preferenceUtils.setShowAds(true);
      } else {
        // Resuming needs focus. When it is denied nothing changes apart from the notification
        // refresh below.
        if (reqAudioFocus()) {
          mExoPlayer.setPlayWhenReady(true);
          preferenceUtils.setShowAds(false);
          updateRemoteControl(RemoteControlClient.PLAYSTATE_PLAYING);
          if (btn_play_pause_PlayerAct != null) {
            btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_pause);
          }
          if (searchPlayerView != null) {
            searchPlayerView.setStatePlayer(true);
          }
          if (categoryPlayerView != null) {
            categoryPlayerView.setStatePlayer(true);
          }
          if (mainPlayerview != null) {
            mainPlayerview.setStatePlayer(true);
          }
          if (seekBarSmall != null) {
            mProgressSmall.run();
            if (IS_PLAYING_ONLINE) {
              seekBarSmall.setMax((int) mExoPlayer.getDuration());
            } else {
              if (mExoPlayer.getDuration() >= 0) {
                seekBarSmall.setMax((int) mExoPlayer.getDuration());
              } else {
                if (TextUtils.isEmpty(getCurentSong().duration)) {
                  seekBarSmall.setMax(0);
                } else {
                  seekBarSmall.setMax(Integer.parseInt(getCurentSong().duration));
                }
              }
            }
            seekBarSmall.postDelayed(mProgressSmall, mInterval);
          }
        }
      }
      // Runs after both branches, so the notification's ongoing flag and foreground state follow
      // the new playWhenReady.
      setUpNotificationData();
    } else {
      AppUtil.warning(this, getString(R.string.txt_waiting_txt));
      Logger.e("Exo null");
    }
  }

  /**
   * Called when a stream URL resolves. An empty result skips to the next track. Otherwise the URL
   * and the track's recommendations go into a sticky MusicPlayServiceUrl, and the MAIN-thread
   * subscriber OnMusicPlayServiceUrl builds the player from it.
   */
  @Override
  public void onGetUrlAudioSuccess(String res) {
    Log.e("ID", "" + mCurrentOnline.toString());
    Log.e("Length", "Respone: " + res);
    parseRunning = false;
    // Because parseRunning was cleared above, this next call can start the next resolve at once.
    if(res.isEmpty()){
      next();
    }else{
      if (viewLoadingNowPlaying != null) {
        viewLoadingNowPlaying.setVisibility(View.GONE);
        rv_nowPlaying.setVisibility(View.VISIBLE);
      }
      stopPlayer();
      mCurrentOnline.urlAudio = res;
      PreferenceUtils.getInstance(this)
              .incrementCountInterstial();
      MusicPlayServiceUrl musicPlayServiceUrl =
              new MusicPlayServiceUrl(res);
      musicPlayServiceUrl.lstRecomend.addAll(mCurrentOnline.listResult);
      EventBus.getDefault().postSticky(musicPlayServiceUrl);
    }
  }

  /**
   * Only clears the pending flag and the loading state. The previous player was already stopped
   * when the request started, so playback remains stopped.
   */
  @Override
  public void onGetUrlAudioFailed(int res) {
    parseRunning = false;
    AppUtil.error(this, getString(R.string.cant_not_play));
    EventBus.getDefault().postSticky(new ShowLoadingOnlineEvent(false));
    if (tvNextSong != null) {
      tvNextSong.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Full shutdown: releases effects, remote control, player and sleep timer, resets the timer
   * preferences, leaves the foreground and removes the notification, then posts a sticky
   * StopService. The queues and parseRunning are cleared even when the service wasn't running.
   */
  public void stopServiceAndCloseNotification() {
    parseRunning = false;
    if (isServiceRunning) {

      if (virtualizer != null) {
        virtualizer.setEnabled(false);
        virtualizer.release();
        virtualizer = null;
      }

      if (bassBooster != null) {
        bassBooster.setEnabled(false);
        bassBooster.release();
        bassBooster = null;
      }

      if (equalizer != null) {
        equalizer.setEnabled(false);
        equalizer.release();
        equalizer = null;
      }
      unregisterRemoteControl();
      stopPlayer();
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      if (tv_timmer != null) {
        tv_timmer.setText("");
      }
      // The timer preferences are reset here because the countdown was just cancelled, so screens
      // reading them don't show a timer that no longer exists.
      preferenceUtils.mPref.edit().putInt("com.ionestarapp.musicplayer.TIMER", 0).apply();
      preferenceUtils.mPref
          .edit()
          .putBoolean("com.ionestarapp.musicplayer.PREF_TIMEOFF", false)
          .apply();
      preferenceUtils.setShowAds(true);
      isServiceRunning = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Deleting the channel also removes its notifications; a foreground service's channel
        // can't be deleted, so the service leaves the foreground first. Below Android O,
        // stopForeground(true) removes the foreground one. The cancel after this also covers a
        // notification posted with notify while paused.
        stopForeground(true);
        notificationManager.deleteNotificationChannel("com.ionestarapp.musicplayer");
      } else {
        stopForeground(true);
      }

      // The cancel also removes the notification that setUpNotificationData posts with notify
      // while paused.
      notificationManager.cancel(25415);
      EventBus.getDefault().postSticky(new StopService(true));
    }
    listPreviousOnline.clear();
    listOnLine.clear();
    lstOffline.clear();
    Logger.e("Stop service");
  }

  /**
   * Releases the player without touching any view, unlike stopPlayer.
   */
  public void stopSong() {
    try {
      if (mExoPlayer != null) {
        mExoPlayer.release();
        mExoPlayer = null;
        mediaSource = null;
        trackSelector = null;
      }
      durationSet = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Marks the legacy remote control stopped and clears its metadata before unregistering, so
   * lock-screen controls don't keep showing the last track.
   */
  public void unregisterRemoteControl() {
    if (remoteControlClient != null) {
      remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_STOPPED);
      RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
      editor.clear();
      editor.apply();
      audioManager.unregisterRemoteControlClient(remoteControlClient);
      remoteControlClient = null;
    }
  }

  /**
   * Pushes play state and metadata to the legacy remote control. Offline reads artist, album and
   * title from getCurentSong, so it assumes a valid songPos. Online shows only the title.
   */
  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
  public void updateRemoteControl(int newState) {
    if (remoteControlClient != null) {
      if (!IS_PLAYING_ONLINE) {
        remoteControlClient.setPlaybackState(newState);
        remoteControlClient.setTransportControlFlags(
            RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
        RemoteControlClient.MetadataEditor controlEditor = remoteControlClient.editMetadata(true);
        controlEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, getCurentSong().artist);
        controlEditor.putString(MediaMetadataRetriever.METADATA_KEY_ALBUM, getCurentSong().album);
        controlEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, getCurentSong().title);
        controlEditor.apply();
      } else {
        remoteControlClient.setPlaybackState(newState);
        remoteControlClient.setTransportControlFlags(
            RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE
                | RemoteControlClient.FLAG_KEY_MEDIA_NEXT
                | RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS);
        RemoteControlClient.MetadataEditor controlEditor = remoteControlClient.editMetadata(true);
        controlEditor.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "");
        controlEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, mCurrentOnline.title);
        controlEditor.apply();
      }
    }
  }
  // region BinderService

  @Nullable @Override public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid,
      @Nullable Bundle rootHints) {
    // Returning null refuses every media browser connection. Clients use the binder instead.
    return null;
  }

  @Override public void onLoadChildren(@NonNull String parentId,
      @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

  }

  /**
   * The binder exposes the owning service both as a field and through getService. Bound screens
   * use it to call methods and to assign the public view fields.
   */
  public class MusicServiceBinder extends Binder {
    public final MusicPlayerService service = MusicPlayerService.this;

    public MusicPlayerService getService() {
      return MusicPlayerService.this;
    }
  }

  // endregion

  public class PlayerEventListener implements Player.EventListener {

    /**
     * Online errors stop everything. Offline errors skip to the next track only when the file is
     * gone or has a wma extension; any other error leaves the player stopped in its error state.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
      Log.e("Error", error.toString());
      if (IS_PLAYING_ONLINE) {
        stopServiceAndCloseNotification();
        AppUtil.warning(getApplicationContext(),
                            getString(R.string.txt_error_again));
      } else {
        File file = new File(getCurentSong().mSongPath);
        if (!file.exists() || FileUtils.getExtention(file).equals("wma")) {
          next();
        }
      }
    }

    /**
     * STATE_READY runs the one-time setup for the current track. BUFFERING shows the online
     * spinner. STATE_ENDED applies the shuffle and loop rules to decide what plays next.
     */
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

      switch (playbackState) {
        case Player.STATE_READY: {
          // Each track has its own player, so effects are rebuilt on the first READY of every
          // track using the stored preferences and slider values.
          if (!durationSet) {
            enableEqualizer(getPosEqualizer());
            if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", false)) {
              try {
                if (bassBooster != null) {
                  bassBooster.release();
                }
                bassBooster = new BassBoost(0, GLOBAL_EFFECT);
                bassBooster.setEnabled(true);
                bassBooster.setStrength((short) preferenceUtils.getBBSlider());
              } catch (Exception e) {
              }
            } else {
              if (bassBooster != null) {
                bassBooster.setEnabled(false);
                bassBooster.release();
                bassBooster = null;
              }
            }
            if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", false)) {
              try {
                if (virtualizer != null) {
                  virtualizer.release();
                }
                virtualizer = new Virtualizer(0, GLOBAL_EFFECT);
                virtualizer.setEnabled(true);
                virtualizer.setStrength((short) preferenceUtils.getVirSlider());
              } catch (Exception e) {
              }
            } else {
              if (virtualizer != null) {
                virtualizer.setEnabled(false);
                virtualizer.release();
                virtualizer = null;
              }
            }

            // Online mode posts a sticky EndSong each time a new stream becomes ready.
            if (IS_PLAYING_ONLINE) {
              EventBus.getDefault().postSticky(new EndSong(true));
            }
            if (mainPlayerview != null) {
              mainPlayerview.setStatePlayer(false);
              mainPlayerview.setVisibility(View.VISIBLE);
            }
            if (searchPlayerView != null) {
              searchPlayerView.setStatePlayer(false);
              searchPlayerView.setVisibility(View.VISIBLE);
            }
            if (categoryPlayerView != null) {
              categoryPlayerView.setStatePlayer(false);
              categoryPlayerView.setVisibility(View.VISIBLE);
            }
            updateRemoteControl(RemoteControlClient.PLAYSTATE_PLAYING);
            initDataPlayerActivity();
            initDataMain();
            setDataSearchPlayerView();
            setDataCategoryPlayerView();
            initAdapterControlFrgSong();
            setUpNotificationData();

            // Loads the album art, or the app logo when online, as a bitmap for
            // NotificationIconTarget. Offline this reads lstOffline at songPos directly.
            Glide.with(MusicPlayerService.this)
                .asBitmap()
                .load(
                    IS_PLAYING_ONLINE ? (Object) R.drawable.logo : AppUtil.uri(lstOffline.get(songPos).albumId))
                .into(new NotificationIconTarget(MusicPlayerService.this));
            initAdapterControlFrgSong();
            if (tv_name != null) {
              tv_name.setText(IS_PLAYING_ONLINE ? mCurrentOnline.title
                  : lstOffline.size() > 0 ? lstOffline.get(songPos).title
                      : getString(R.string.txt_song));
              tv_artist.setText(IS_PLAYING_ONLINE ? "Jamendo"
                  : lstOffline.size() > 0 ? lstOffline.get(songPos).artist
                      : getString(R.string.txt_artist));
              tv_name.setSelected(true);

              if (lstLoveSong.contains(getCurentSong())) {
                btnfavorite.setImageResource(R.drawable.favorite_on);
              } else {
                btnfavorite.setImageResource(R.drawable.favorite_off);
              }
            }
            // Sticky, so a screen that registers later still learns the current index and mode.
            EventBus.getDefault().postSticky(new NextData(songPos, IS_PLAYING_ONLINE));
            durationSet = true;
          }
          if (IS_PLAYING_ONLINE) {
            if (bufferView != null) {
              bufferView.setVisibility(View.INVISIBLE);
            }
          }
          if (btn_play_pause_PlayerAct != null) {
            btn_play_pause_PlayerAct.setVisibility(View.VISIBLE);
          }
          break;
        }
        // The buffering spinner is shown for online streams only. Local files pass through this
        // state without any UI change.
        case Player.STATE_BUFFERING: {
          if (IS_PLAYING_ONLINE) {
            if (btn_play_pause_PlayerAct != null) {
              bufferView.setVisibility(View.VISIBLE);
              btn_play_pause_PlayerAct.setVisibility(View.INVISIBLE);
            }
          }
          break;
        }
        case Player.STATE_ENDED: {
          durationSet = false;
          EventBus.getDefault().postSticky(new CloseDialog(true));
          updateRemoteControl(RemoteControlClient.PLAYSTATE_PAUSED);
          if (persionalPlayerview != null) {
            persionalPlayerview.setStatePlayer(false);
          }
          if (btn_play_pause_PlayerAct != null) {
            btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_play);
          }
          // Loop mode 0 hands the choice to next. In shuffle the random songPos set here is chosen
          // again inside next, which applies its own shuffle rule.
          if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 0) {
            if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false)) {
              if (lstOffline.size() > 0) {
                songPos = AppUtil.getRandomNumber(lstOffline.size() - 1);
              }
              next();
            } else {
              next();
            }
          } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 1) {
            // Loop mode 1 rewinds the same player, with no new source and no play recorded in the
            // databases.
            mExoPlayer.seekTo(0);
            if (reqAudioFocus()) {
              mExoPlayer.setPlayWhenReady(true);
            }
            if (btn_play_pause_PlayerAct != null) {
              btn_play_pause_PlayerAct.setImageResource(R.drawable.ic_pause);
            }
            if (persionalPlayerview != null) {
              persionalPlayerview.setStatePlayer(false);
            }
          } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 999) {
            // Loop mode 999 restarts from index 0 after the last song. Otherwise it behaves like
            // next, which applies the same wrap rule.
            if (songPos == lstOffline.size() - 1) {
              songPos = 0;
              setDatasource();
            } else {
              next();
            }
          }
          break;
        }
      }
    }

  }
}
