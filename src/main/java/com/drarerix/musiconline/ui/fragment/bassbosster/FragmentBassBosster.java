/*
 * Drives the bass boost and virtualizer controls. onCreateView restores both switches and both
 * sliders from preferences before attaching any listener, so building the screen sends nothing to
 * the service. Afterwards, each switch toggle goes through onSwitchChanged and each user drag goes
 * through StrengthListener. Both save the value and start MusicPlayerService with an intent that
 * carries it. A slider is enabled only while its switch is on.
 */
package com.drarerix.musiconline.ui.fragment.bassbosster;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseFragment;
import com.drarerix.musiconline.service.MusicPlayerService;

/**
 * Page 2 of the player: bass boost and virtualizer switches with their strengths (0 to 1000).
 * Every change is stored and sent to MusicPlayerService, which applies it.
 */
public class FragmentBassBosster extends BaseFragment {

    public Switch swBassBooster, swVirtualizer;
    public SeekBar sbBass, sbVirtualizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bass_bosster, container, false);
        swBassBooster = view.findViewById(R.id.sw_bassbooster);
        swVirtualizer = view.findViewById(R.id.sw_virtualizer);
        sbBass = view.findViewById(R.id.sb_bass);
        sbVirtualizer = view.findViewById(R.id.sb_virtualizer);

        // These preference keys also serve as the service actions in onSwitchChanged, so renaming
        // a key changes the action the service receives.
        swBassBooster.setChecked(preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", false));
        swVirtualizer.setChecked(preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_VITUARLIZER", false));
        sbBass.setProgress(preferenceUtils.getBBSlider());
        sbVirtualizer.setProgress(preferenceUtils.getVirSlider());
        // A slider starts disabled when its effect is off, and the switch listeners keep it in
        // step from then on.
        sbBass.setEnabled(swBassBooster.isChecked());
        sbVirtualizer.setEnabled(swVirtualizer.isChecked());

        swBassBooster.setOnCheckedChangeListener((button, isChecked) -> {
            onSwitchChanged("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", isChecked);
            sbBass.setEnabled(isChecked);
        });
        swVirtualizer.setOnCheckedChangeListener((button, isChecked) -> {
            onSwitchChanged("com.ionestarapp.musicplayer.PREF_ENABLE_VITUARLIZER", isChecked);
            sbVirtualizer.setEnabled(isChecked);
        });
        // One listener class serves both sliders; its flag picks the preference, the action and
        // the extra.
        sbBass.setOnSeekBarChangeListener(new StrengthListener(true));
        sbVirtualizer.setOnSeekBarChangeListener(new StrengthListener(false));
        return view;
    }

    /**
     * The preference and the service action share the key; the service reads the state from the
     * extra of the same name.
     */
    public void onSwitchChanged(String key, boolean isChecked) {
        preferenceUtils.putBoolean(key, isChecked);
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(key);
        intent.putExtra(key, isChecked);
        // startService starts the service first if it is not running, then delivers the intent.
        getContext().startService(intent);
    }

    /** Stores a strength the user drags and sends it to the service. */
    public class StrengthListener implements SeekBar.OnSeekBarChangeListener {
        public final boolean isBass;

        public StrengthListener(boolean isBass) {
            this.isBass = isBass;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Skips programmatic changes such as setProgress, so only the user's drag is saved and
            // sent.
            if (!fromUser) {
                return;
            }
            // A drag sends one intent per progress step; for example, moving from 200 to 210 can
            // start the service up to ten times.
            Intent intent = new Intent(getContext(), MusicPlayerService.class);
            if (isBass) {
                preferenceUtils.setBBSlider(progress);
                // Here the action and the extra key are different strings, unlike the switches,
                // where one string serves as both.
                intent.setAction("com.ionestarapp.musicplayer.ACTION.STRENGTH_BASS");
                intent.putExtra("com.ionestarapp.musicplayer.STRENGTH_BASSBOOSTER", progress);
            } else {
                preferenceUtils.setVirSlider(progress);
                intent.setAction("com.ionestarapp.musicplayer.ACTION.STRENGTH_VITUARLIZER");
                intent.putExtra("com.ionestarapp.musicplayer.STRENGTH_VTUARLIZER", progress);
            }
            getContext().startService(intent);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
