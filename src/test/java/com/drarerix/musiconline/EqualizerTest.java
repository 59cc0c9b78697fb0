/*
 * Tests that the player's effect pages reach the player service's Equalizer, BassBoost and
 * Virtualizer objects and its preferences. Setup reuses OfflinePlaybackTest's fresh app, and its
 * playOffline and service helpers, so each test starts with a local song playing and the player
 * open. drag imitates a full touch on a seek bar, and settle lets posted spinner callbacks and
 * slider animations finish. okName fills in and confirms the preset-name dialog. The tests chain
 * these helpers in the order a user would tap.
 */
package com.drarerix.musiconline;

import static com.drarerix.musiconline.OfflinePlaybackTest.playOffline;
import static com.drarerix.musiconline.OfflinePlaybackTest.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.fragment.bassbosster.FragmentBassBosster;
import com.drarerix.musiconline.ui.fragment.equalizer.FragmentEqualizer;
import com.drarerix.musiconline.widget.VerticalSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 6, jobs 12 and 13: the player's equalizer page and its bass and virtualizer page, as they reach the service. */
@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    @Before
    public void freshApp() throws Exception {
        // The shared setup is an instance method, so a throwaway instance runs it.
        new OfflinePlaybackTest().freshApp();
    }

    /** A user's drag of the bar to progress, as its listener hears it, then the service's handling. */
    static void drag(SeekBar bar, int progress) {
        // The listener is called directly with fromUser true, between start and stop tracking,
        // because that is what a real touch delivers; setProgress on its own reports fromUser
        // false.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
        Host.idleUntil(() -> true);
    }

    /** Lets the spinner report its selection and the sliders' animation end. */
    static void settle() {
        Host.idleUntil(() -> true);
        // Moving the main looper on by two seconds runs the delayed animation and selection work;
        // the passes before and after it deliver what that work posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.idleUntil(() -> true);
    }

    static Dialog okName(View add, String name) {
        add.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_preset_name)).setText(name);
        // The dialog is returned so a caller can check that it stays open after a rejected name.
        dialog.findViewById(R.id.tv_ok).performClick();
        return dialog;
    }

    /** Job 12: the switch, a built-in preset, the five bands, and a custom preset saved (with its warnings), selected and applied. */
    @Test
    public void equalizerSwitchPresetsBandsAndSavedPreset() throws Exception {
        PlayerActivity player = playOffline(0);
        MusicPlayerService s = service();
        FragmentEqualizer eq = (FragmentEqualizer) player.adapterPagerControl.mFragmentList.get(1);
        // The band sliders stay disabled until the switch turns the equalizer on.
        assertFalse(eq.slider1.isEnabled());
        eq.sw_equalizer.setChecked(true);
        Host.idleUntil(() -> true);
        assertTrue(eq.slider1.isEnabled() && eq.spiner.isEnabled());
        assertTrue(s.equalizer.getEnabled());

        // a built-in preset moves the five sliders to its levels
        eq.spiner.setSelection(2);
        // After settling, the spinner position becomes the service's preset index and the five
        // level labels follow the preset.
        settle();
        assertEquals(2, s.getPosEqualizer());
        assertEquals("6db 0db 2db 4db 1db", eq.tv_slider1.getText() + " " + eq.tv_slider2.getText() + " "
                + eq.tv_slider3.getText() + " " + eq.tv_slider4.getText() + " " + eq.tv_slider5.getText());

        // a drag switches to Custom; each band reaches the service's equalizer
        VerticalSeekBar[] bands = {eq.slider1, eq.slider2, eq.slider3, eq.slider4, eq.slider5};
        // Any drag of a band leaves the built-in preset: the spinner moves to position 10, the
        // Custom entry.
        drag(eq.slider1, 1500);
        assertEquals(10, eq.spiner.getSelectedItemPosition());
        settle();
        int[] levels = {-700, -300, 200, 400, 800};
        for (int b = 0; b < 5; b++) {
            // Progress is the level in millibels plus 1500. For example, -700 is dragged as 800,
            // and its label reads -7db because the level is shown divided by 100.
            drag(bands[b], levels[b] + 1500);
            assertEquals(levels[b], s.equalizer.getBandLevel((short) b));
        }
        assertEquals("-7db", eq.tv_slider1.getText().toString());

        // saving: nothing picked, an empty name, a new name, then saved and selected
        eq.img_save_preset.performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        TextView saveButton = save.findViewById(R.id.tv_save);
        // With no names saved yet, the dialog shows its empty text, and saving with nothing picked
        // only toasts.
        assertEquals(View.VISIBLE, save.findViewById(R.id.tv_empty).getVisibility());
        saveButton.performClick();
        assertEquals("Select a preset name to save", ShadowToast.getTextOfLatestToast());
        // A name of spaces counts as empty: it is refused with a toast and the name dialog stays
        // open.
        Dialog name = okName(save.findViewById(R.id.btn_add_preset), "  ");
        assertEquals("Please enter a preset name", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());
        name.dismiss();
        okName(save.findViewById(R.id.btn_add_preset), "Mine");
        assertEquals("Preset name added", ShadowToast.getTextOfLatestToast());
        saveButton.performClick();
        assertEquals("Preset saved", ShadowToast.getTextOfLatestToast());
        assertFalse(save.isShowing());
        settle();
        // The new preset is selected at once, and Custom is still the last entry.
        assertEquals("Mine", eq.lstSpinner.get(eq.spiner.getSelectedItemPosition()));
        assertEquals("Custom", eq.lstSpinner.get(eq.lstSpinner.size() - 1));

        // the saved name is taken; choosing it turns save into update
        eq.img_save_preset.performClick();
        save = ShadowDialog.getLatestDialog();
        okName(save.findViewById(R.id.btn_add_preset), "Mine");
        // An existing name is refused. Picking that preset's row then turns the save button into
        // an update button.
        assertEquals("A preset with this name already exists", ShadowToast.getTextOfLatestToast());
        MediaRows.item(save.findViewById(R.id.rv_preset), 0).performClick();
        assertEquals("Update", ((TextView) save.findViewById(R.id.tv_save)).getText().toString());
        save.dismiss();

        // another preset, then the saved one again: the service sets up an equalizer with its five levels
        eq.spiner.setSelection(3);
        settle();
        Equalizer before = s.equalizer;
        // Mine was added before Custom, so it now sits at position 10. Choosing it makes the
        // service create a new Equalizer set to the saved levels.
        eq.spiner.setSelection(10);
        settle();
        assertNotSame(before, s.equalizer);
        for (int b = 0; b < 5; b++) assertEquals(levels[b], s.equalizer.getBandLevel((short) b));

        eq.sw_equalizer.setChecked(false);
        Host.idleUntil(() -> true);
        // Switching off leaves the service with no equalizer and disables the sliders and the save
        // button.
        assertNull(s.equalizer);
        assertFalse(eq.slider1.isEnabled() || eq.img_save_preset.isEnabled());
    }

    /** Job 13: the bass switch turns both effects on, each slider sets its strength, and the switches turn them off. */
    @Test
    public void bassAndVirtualizerReachTheService() throws Exception {
        PlayerActivity player = playOffline(0);
        MusicPlayerService s = service();
        FragmentBassBosster bass = (FragmentBassBosster) player.adapterPagerControl.mFragmentList.get(2);
        assertFalse(bass.sbBass.isEnabled());
        bass.swBassBooster.setChecked(true);
        Host.idleUntil(() -> true);
        assertTrue(bass.sbBass.isEnabled());
        // The bass switch alone turns on both the bass booster and the virtualizer in the service.
        assertTrue(s.bassBooster.getEnabled() && s.virtualizer.getEnabled());
        drag(bass.sbBass, 700);
        assertEquals(700, s.bassBooster.getRoundedStrength());
        // Each strength reaches the effect and is also stored in preferences.
        assertEquals(700, s.preferenceUtils.getBBSlider());
        bass.swVirtualizer.setChecked(true);
        drag(bass.sbVirtualizer, 400);
        assertEquals(400, s.virtualizer.getRoundedStrength());
        assertEquals(400, s.preferenceUtils.getVirSlider());

        bass.swVirtualizer.setChecked(false);
        Host.idleUntil(() -> true);
        // The virtualizer switch releases only that effect; the bass booster stays on.
        assertNull(s.virtualizer);
        assertTrue(s.bassBooster.getEnabled());
        bass.swBassBooster.setChecked(false);
        Host.idleUntil(() -> true);
        assertNull(s.bassBooster);
        // The default of true passed here means a false result proves the preference was written.
        assertFalse(s.preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_BASSBOSSTER", true));
    }
}
