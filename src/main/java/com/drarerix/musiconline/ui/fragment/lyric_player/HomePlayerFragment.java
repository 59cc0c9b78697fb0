/*
 * Hosts the lyrics and the sleep-timer controls on the player page. While started, it binds to
 * MusicPlayerService and hands the service its two labels. If the service already has an online
 * song queued, the next song is shown at once. The timer button opens a list of durations; the
 * choice is saved to preferences and sent to the service in milliseconds.
 */
package com.drarerix.musiconline.ui.fragment.lyric_player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseFragment;
import com.drarerix.musiconline.lyrics.LyricsFragment;
import com.drarerix.musiconline.service.MusicPlayerService;

/**
 * Page 0 of the player: the "play next" line, the sleep timer and its countdown, and the lyrics.
 * The service writes into the two labels once it is bound; a recommendation that arrived earlier
 * is shown on binding.
 */
public class HomePlayerFragment extends BaseFragment {

    /** Sleep timer choices, in minutes, in the order of R.array.timer_choices. */
    public static final int[] TIMER_MINUTES = {15, 30, 45, 60, 90};

    /**
     * Handed to the service on connection; the service then writes the next song and the countdown
     * into them.
     */
    public TextView tvNextSong, tvTimmer;
    public boolean mBound = false;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlayerService musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).getService();
            musicPlayerService.tvNextSong = tvNextSong;
            musicPlayerService.tv_timmer = tvTimmer;
            // The next song is shown here only during online playback with a non-empty list;
            // otherwise the label keeps its visibility from the layout.
            if (musicPlayerService.IS_PLAYING_ONLINE && !musicPlayerService.listOnLine.isEmpty()) {
                // The first item of listOnLine is taken as the next song, giving text such as Play
                // next: Title.
                tvNextSong.setText(getString(R.string.txt_play_next) + ": " + musicPlayerService.listOnLine.get(0).title);
                tvNextSong.setVisibility(View.VISIBLE);
            }
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_player, container, false);
        tvNextSong = view.findViewById(R.id.tv_next_song);
        tvTimmer = view.findViewById(R.id.tv_timmer);
        view.findViewById(R.id.btn_timer).setOnClickListener(v -> showDialogTimer());
        // After recreation, the child fragment manager restores the lyrics fragment, so adding it
        // again would create a duplicate.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_lyric, new LyricsFragment()).commit();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getContext().bindService(new Intent(getContext(), MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        // unbindService throws on an unbound connection, so it runs only after a connection has
        // been made.
        if (mBound) {
            getContext().unbindService(connection);
            mBound = false;
        }
        super.onStop();
    }

    /**
     * which is the index of the tapped item, so R.array.timer_choices must keep the length and
     * order of TIMER_MINUTES; an extra item would index past the array.
     */
    public void showDialogTimer() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.txt_turn_offtimmer)
                .setItems(R.array.timer_choices, (dialog, which) -> startTimer(TIMER_MINUTES[which]))
                .show();
    }

    /**
     * Marks the timer as on and has the service count down; at the end it pauses playback.
     */
    public void startTimer(int minutes) {
        // apply saves in the background; the intent below carries the duration itself.
        preferenceUtils.mPref.edit()
                .putInt("com.ionestarapp.musicplayer.TIMER", minutes)
                .putBoolean("com.ionestarapp.musicplayer.PREF_TIMEOFF", true)
                .apply();
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction("set_timmer");
        // The extra is a long, so it must be read back as a long; for example, 45 minutes gives
        // 2700000 ms.
        intent.putExtra("set_timmer", minutes * 60000L);
        getContext().startService(intent);
    }
}
