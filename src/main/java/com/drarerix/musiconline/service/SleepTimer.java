/*
 * Countdown for the sleep timer that reads and writes the player service's fields directly. Each
 * tick shows the remaining time in tv_timmer. On finish it clears that label, resets the
 * PREF_TIMEOFF flag and the TIMER value in preferences, and calls playSong() if the player is set
 * to play.
 */
package com.drarerix.musiconline.service;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.utils.AppUtil;

public class SleepTimer extends CountDownTimer {

    private final MusicPlayerService musicPlayerService;

    public SleepTimer(MusicPlayerService musicPlayerService, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.musicPlayerService = musicPlayerService;
    }

    @Override
    public void onFinish() {
        if (musicPlayerService.tv_timmer != null) {
            musicPlayerService.tv_timmer.setText("");
        }
        SharedPreferences.Editor editSharedPre = musicPlayerService.preferenceUtils.mPref.edit();
        editSharedPre.putBoolean("com.ionestarapp.musicplayer.PREF_TIMEOFF", false);
        editSharedPre.apply();
        musicPlayerService.preferenceUtils.mPref.edit().putInt("com.ionestarapp.musicplayer.TIMER", 0).apply();
        // The null check comes first, so getPlayWhenReady() is never called on a missing player;
        // when playWhenReady is false, nothing is called.
        if (musicPlayerService.mExoPlayer != null && musicPlayerService.mExoPlayer.getPlayWhenReady()) {
            musicPlayerService.playSong();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String text = musicPlayerService.getString(R.string.txt_turn_offtimmer) + ": " + AppUtil.convertDuration(millisUntilFinished);
        if (musicPlayerService.tv_timmer != null) {
            musicPlayerService.tv_timmer.setText(text);
        }
    }
}
