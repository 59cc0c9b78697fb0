/*
 * Drives a five-band equalizer screen. It loads presets from the equalizer database, shows the
 * chosen preset on five vertical seek bars, and sends changes to MusicPlayerService as
 * started-service intents. Spinner entries and the preset list are index-aligned, and the selected
 * index is kept in shared preferences, so selecting the stored position again sends nothing.
 * Dragging a band moves the spinner to its last entry, the custom preset, sends the new level and
 * writes the custom preset to the database. A save dialog turns the current band levels into a new
 * or updated named preset, after which the lists and the spinner are reloaded.
 */
package com.drarerix.musiconline.ui.fragment.equalizer;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.PresetNameAdapter;
import com.drarerix.musiconline.adapter.SpinnerAdapter;
import com.drarerix.musiconline.base.BaseFragment;
import com.drarerix.musiconline.database.EqualizerDao;
import com.drarerix.musiconline.database.EqualizerSqliteHelper;
import com.drarerix.musiconline.model.CustomPreset;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.widget.VerticalSeekBar;

import java.util.ArrayList;

/**
 * Bands are edited through customPreset. The seek-bar stop callbacks update it, and pause and
 * destroy persist it when it carries the custom preset name.
 */
public class FragmentEqualizer extends BaseFragment {

    /**
     * Each label shows the band level divided by 100 with integer division, so 750 reads "7db",
     * -750 reads "-7db" and -50 reads "0db".
     */
    @BindView(R.id.tv_slider1) public TextView tv_slider1;
    @BindView(R.id.tv_slider2) public TextView tv_slider2;
    @BindView(R.id.tv_slider3) public TextView tv_slider3;
    @BindView(R.id.tv_slider4) public TextView tv_slider4;
    @BindView(R.id.tv_slider5) public TextView tv_slider5;

    @BindView(R.id.sw_equalizer) public Switch sw_equalizer;
    @BindView(R.id.spiner) public Spinner spiner;
    @BindView(R.id.img_save_preset) public ImageView img_save_preset;

    /**
     * Each bar's progress runs over 0..3000, with 1500 meaning a flat band. convertProgress maps
     * bar to level and convertCustomPreset maps level back to bar.
     */
    @BindView(R.id.slider1) public VerticalSeekBar slider1;
    @BindView(R.id.slider2) public VerticalSeekBar slider2;
    @BindView(R.id.slider3) public VerticalSeekBar slider3;
    @BindView(R.id.slider4) public VerticalSeekBar slider4;
    @BindView(R.id.slider5) public VerticalSeekBar slider5;

    public SpinnerAdapter spinnerAdapter;
    /**
     * Position i of this list names lstCustomPreset.get(i), and getAllCustomPreset rebuilds the
     * names from that list to keep the two aligned.
     */
    public ArrayList<String> lstSpinner;
    public ArrayList<CustomPreset> lstCustomPreset;
    public EqualizerDao equalizerDao;

    public EqualizerSqliteHelper sqliteHelper;
    /**
     * The preset the sliders currently reflect. It is replaced on every spinner selection and
     * edited one band at a time when a drag ends.
     */
    public CustomPreset customPreset;
    /**
     * Kept as fields so onDestroy can dismiss whichever of the two dialogs is still showing.
     */
    public Dialog dialog, dialog_save;

    public FragmentEqualizer() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        ButterKnife.bind(this,view);

        customPreset = new CustomPreset();
        sqliteHelper = new EqualizerSqliteHelper(getContext());
        equalizerDao = new EqualizerDao(sqliteHelper);
        // Names and presets come from the same DAO in two calls. The listener below indexes
        // lstCustomPreset with the spinner position, so both calls must list presets in the same
        // order.
        lstSpinner = equalizerDao.getAllNamePreset();
        lstCustomPreset = equalizerDao.getAllPreset();
        spinnerAdapter = new SpinnerAdapter(getContext(), lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        // The selection is restored before the listener is attached. The listener still fires once
        // the spinner lays out, and because the stored position then matches, it only refreshes
        // the sliders and sends no CHANGEPRESET intent.
        spiner.setSelection(preferenceUtils.getSpinerPosition());
        // Trigger when select effect
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // An intent goes out only when the position differs from the stored one, so a
                // repeated or restored selection does not reapply the preset in the service.
                if(preferenceUtils.getSpinerPosition() != i ) {
                    Intent intent = new Intent(getContext(), MusicPlayerService.class);
                    intent.setAction("com.ionestarapp.musicplayer.ACTION.CHANGEPRESET");
                    intent.putExtra("com.ionestarapp.musicplayer.NUMBER_PRESET",i);
                    intent.putExtra("com.ionestarapp.musicplayer.PRESET_CUSTOM",lstCustomPreset.get(i));
                    getContext().startService(intent);
                }
                SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
                editor.putInt("com.ionestarapp.musicplayer.SPINER_POSITION", i);
                editor.apply();
                // Animated progress passes through the seek-bar listeners below, which relabel on
                // each change but send a level only when fromUser is set.
                customPreset  = lstCustomPreset.get(i);
                convertCustomPreset(slider1,customPreset.slider1);
                convertCustomPreset(slider2,customPreset.slider2);
                convertCustomPreset(slider3,customPreset.slider3);
                convertCustomPreset(slider4,customPreset.slider4);
                convertCustomPreset(slider5,customPreset.slider5);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Set now so customPreset is valid before the first onItemSelected call, which reassigns
        // it to the same entry.
        customPreset = lstCustomPreset.get(preferenceUtils.getSpinerPosition());

        // Custom Preset
        sw_equalizer.setOnCheckedChangeListener((compoundButton, isCheck) -> onEqualizerSwitchChanged(compoundButton,isCheck));
        slider1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // For example, progress 2200 becomes level 700 and is labelled "7db". Only changes
                // reported as coming from the user are sent to the service.
                int value = convertProgress(i);
                tv_slider1.setText(value/100+"db");
                if (b) sendStrengthEqualizer("com.ionestarapp.musicplayer.ACTION.SLIDER1",value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The band value reaches customPreset only when the drag ends. During a drag,
                // sendStrengthEqualizer carries this band's earlier level in the preset extra and
                // the new level in the strength extra.
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider1 = value;
            }
        });
        slider2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int value = convertProgress(i);
                tv_slider2.setText(value/100+"db");
                if (b) sendStrengthEqualizer("com.ionestarapp.musicplayer.ACTION.SLIDER2",value);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider2 = value;
            }
        });
        slider3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int value = convertProgress(i);
                tv_slider3.setText(value/100+"db");
                if (b) sendStrengthEqualizer("com.ionestarapp.musicplayer.ACTION.SLIDER3",value);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider3 = value;
            }
        });
        slider4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int value = convertProgress(i);
                tv_slider4.setText(value/100+"db");
                if (b) sendStrengthEqualizer("com.ionestarapp.musicplayer.ACTION.SLIDER4",value);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider4 = value;
            }
        });
        slider5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int value = convertProgress(i);
                tv_slider5.setText(value/100+"db");
                if (b) sendStrengthEqualizer("com.ionestarapp.musicplayer.ACTION.SLIDER5",value);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = convertProgress(seekBar.getProgress());
                customPreset.slider5 = value;
            }
        });

        // The switch listener is already attached, so restoring a stored true state calls
        // onEqualizerSwitchChanged, which finds the preference unchanged and only toggles the
        // controls.
        sw_equalizer.setChecked(preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false));
        // Also called directly, because setChecked with the state the switch already has does not
        // invoke the listener and would leave the controls untouched.
        enableSlider(preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", false));

        slider1.setThumbOffset(0);
        slider2.setThumbOffset(0);
        slider3.setThumbOffset(0);
        slider4.setThumbOffset(0);
        slider5.setThumbOffset(0);
        slider1.setPadding(0,0,0,0);
        slider2.setPadding(0,0,0,0);
        slider3.setPadding(0,0,0,0);
        slider4.setPadding(0,0,0,0);
        slider5.setPadding(0,0,0,0);
        return view;
    }

    // Maps seek bar progress (0..3000) to a band level centred on 0
    public int convertProgress(int progress) {
        // Every branch amounts to progress - 1500: 2200 gives 1500 - 800 = 700, and 800 gives
        // -700. Both 1500 and -1500 yield 0.
        if (progress == -1500) return 0;
        if (progress > 1500) return 1500 - (3000 - progress);
        if (progress < 1500) return progress - 1500;
        return 0;
    }

    /**
     * If the spinner is not on its last entry, it is moved there and the stored position is
     * updated at once. When onItemSelected then runs for that entry, it sees no change and sends
     * no CHANGEPRESET intent, but it still reassigns customPreset and the bars from that entry.
     */
    public void sendStrengthEqualizer(String action, int strength) {
        if (spiner.getSelectedItemPosition() != lstSpinner.size() - 1) {
            spiner.setSelection(lstSpinner.size() - 1);
            preferenceUtils.setSpinnerPos(lstSpinner.size() - 1);
        }
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction(action);
        intent.putExtra("com.ionestarapp.musicplayer.STRENGTH_EQUALIZER",strength);
        intent.putExtra("com.ionestarapp.musicplayer.PRESET_CUSTOM",customPreset);
        getContext().startService(intent);
        // The database write uses customPreset as it stands, which may not yet hold the band being
        // dragged.
        equalizerDao.updatePreset(customPreset);
    }

    /**
     * Only a real change of state is stored and sent to the service. The controls are enabled or
     * disabled on every call, including the restore from onCreateView.
     */
    public void onEqualizerSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER",false) != isChecked) {
            SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
            editor.putBoolean("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", isChecked);
            editor.apply();

            Intent intent = new Intent(getContext(), MusicPlayerService.class);
            intent.setAction("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER");
            intent.putExtra("com.ionestarapp.musicplayer.PREF_ENABLE_EQUALIZER", isChecked);
            getContext().startService(intent);
        }
        enableSlider(isChecked);
    }

    /**
     * Disabling also locks the preset spinner and the save button, so presets can be neither
     * chosen nor saved while the equalizer is off.
     */
    public final void enableSlider(boolean enabled) {
        if (enabled) {
            slider1.setEnabled(true);
            slider2.setEnabled(true);
            slider3.setEnabled(true);
            slider4.setEnabled(true);
            slider5.setEnabled(true);
            spiner.setEnabled(true);
            img_save_preset.setEnabled(true);
        } else {
            slider1.setEnabled(false);
            slider2.setEnabled(false);
            slider3.setEnabled(false);
            slider4.setEnabled(false);
            slider5.setEnabled(false);
            spiner.setEnabled(false);
            img_save_preset.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Custom levels are written before the fragment leaves the foreground.
        updateCustomPreset();
        super.onPause();
    }

    /**
     * Only a preset whose name equals the custom effect string is written, so leaving the screen
     * does not rewrite presets with other names.
     */
    public final void updateCustomPreset() {
        if (customPreset.presetName.equals(getString(R.string.effect_custom))) {
            equalizerDao.updatePreset(customPreset);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Stored here as well as in onPause. Any open dialog is then dismissed before the fragment
        // goes away.
        updateCustomPreset();
        if (dialog_save != null && dialog_save.isShowing()) {
            dialog_save.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //Get all saved preset
    public void getAllCustomPreset() {
        // The name list is cleared in place and refilled from the reloaded presets, so afterwards
        // spinner position i names lstCustomPreset.get(i). A new adapter is set, so callers choose
        // the selection afterwards.
        lstCustomPreset.clear();
        lstSpinner.clear();
        lstCustomPreset = equalizerDao.getAllPreset();
        for (int i = 0 ; i < lstCustomPreset.size() ; i++)
            lstSpinner.add(lstCustomPreset.get(i).presetName);
        spinnerAdapter = new SpinnerAdapter(getContext(), lstSpinner);
        spiner.setAdapter(spinnerAdapter);
        spinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Save preset dialog: the user presets (spinner entries between the ten built-in ones and the
     * last, custom one) to update, or a new name to add.
     */
    @OnClick(R.id.img_save_preset)
    public void showDialogSavePreset() {
        // Positions 10 through size-2 are the user presets. With 10 built-in entries, 3 saved ones
        // and the custom entry (14 in all), subList(10, 13) yields the 3 saved names. At least 11
        // entries are needed for subList not to throw.
        ArrayList<String> lstSaved = new ArrayList<>(lstSpinner.subList(10, lstSpinner.size() - 1));
        // lstCustom starts as a copy and grows with names typed in this dialog, while lstSaved
        // keeps only names already in the database. A name found in lstSaved means update; any
        // other name means insert.
        ArrayList<String> lstCustom = new ArrayList<>(lstSaved);
        // One-element arrays serve as mutable holders shared by the lambdas below. An empty name
        // means nothing is picked yet, and -1 means no index.
        String[] namePreset = {""};
        int[] indexPreset = {-1};
        dialog_save = new Dialog(getContext());
        dialog_save.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_save.setContentView(R.layout.dialog_save_preset);
        RecyclerView rvPreset = dialog_save.findViewById(R.id.rv_preset);
        TextView tvEmpty = dialog_save.findViewById(R.id.tv_empty);
        TextView btnSave = dialog_save.findViewById(R.id.tv_save);
        PresetNameAdapter adapter = new PresetNameAdapter(lstCustom,
                name -> onPresetNameSelected(namePreset, indexPreset, lstCustom, lstSaved, btnSave, name));
        rvPreset.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPreset.setAdapter(adapter);
        tvEmpty.setVisibility(lstCustom.isEmpty() ? View.VISIBLE : View.GONE);
        dialog_save.findViewById(R.id.btn_add_preset).setOnClickListener(
                v -> onAddPresetNameClick(lstCustom, btnSave, adapter, rvPreset, namePreset, tvEmpty, v));
        btnSave.setOnClickListener(v -> onSavePresetClick(namePreset, lstCustom, lstSaved, customPreset, indexPreset, v));
        dialog_save.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelSaveClick);
        dialog_save.show();
    }

    // Cancel button of the save preset dialog
    final void onCancelSaveClick(View view) {
        dialog_save.dismiss();
    }

    // A preset name was picked in the save preset dialog
    final void onPresetNameSelected(String[] namePreset, int[] indexPreset, ArrayList<String> lstCustom,
                                    ArrayList<String> lstSaved, TextView btnSave, String name) {
        // Saved names occupy the first positions of lstCustom in lstSaved's order, so for a saved
        // name indexPreset[0] + 10 is its spinner position.
        namePreset[0] = name.trim();
        indexPreset[0] = lstCustom.indexOf(namePreset[0]);
        // The button reads as update for a preset already in the database and as save for a new
        // name.
        if (lstSaved.contains(name.trim())) {
            btnSave.setText(getString(R.string.txt_update_preset));
        } else {
            btnSave.setText(getString(R.string.txt_save));
        }
    }

    // Reloads the presets and moves the spinner selection
    public void refreshSpinnerSelection(int position) {
        // Reloading first makes getCount reflect the current database before the position is
        // checked.
        getAllCustomPreset();
        // A position within the entries is selected and stored as given. A position past the last
        // index is replaced by the last entry.
        if (position <= spiner.getCount() - 1) {
            spiner.setSelection(position);
            // Storing the position at once means onItemSelected for it sees no change and sends no
            // CHANGEPRESET intent.
            SharedPreferences.Editor editor = preferenceUtils.mPref.edit();
            editor.putInt("com.ionestarapp.musicplayer.SPINER_POSITION", position);
            editor.apply();
        } else {
            spiner.setSelection(spiner.getCount() - 1);
            preferenceUtils.setSpinnerPos(spiner.getCount() - 1);
        }
    }

    // Shows the dialog for entering a new preset name
    final void onAddPresetNameClick(ArrayList<String> lstCustom, TextView btnSave, PresetNameAdapter adapter,
                                    RecyclerView rvPreset, String[] namePreset, TextView tvEmpty, View view) {
        // The dialog is not cancelable, so back presses and outside touches do not close it. Only
        // its OK and cancel buttons do, each hiding the keyboard first.
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_editext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(attributes);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText presetNameEditText = dialog.findViewById(R.id.edt_preset_name);
        presetNameEditText.requestFocus();
        presetNameEditText.setHint(getString(R.string.txt_please_enter_preset));
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name keeps the dialog open with a warning. Every
                // other outcome, a duplicate included, closes it.
                if (presetNameEditText.getText().toString().trim().isEmpty()) {
                    AppUtil.warning(getContext(), getString(R.string.txt_please_enter_preset));
                } else {
                    String name = presetNameEditText.getText().toString();
                    // The duplicate check compares the text as typed, before trimming, while
                    // namePreset receives the trimmed form.
                    if (lstCustom.contains(name)) {
                        AppUtil.warning(getContext(), getString(R.string.txt_new_preset_duplicate));
                    } else {
                        btnSave.setText(getString(R.string.txt_save));
                        lstCustom.add(name);
                        int position = lstCustom.size() - 1;
                        // The previously highlighted row is refreshed, then rowIndex moves to the
                        // new last row, which is refreshed too, so both rows redraw for the
                        // changed rowIndex.
                        adapter.notifyItemChanged(adapter.rowIndex);
                        adapter.rowIndex = position;
                        adapter.notifyItemChanged(position);
                        rvPreset.scrollToPosition(lstCustom.size() - 1);
                        // indexPreset is left as it was. A typed name is not in lstSaved, so the
                        // save click sends it to addNewPreset, which needs no index.
                        namePreset[0] = name.trim();
                        tvEmpty.setVisibility(View.GONE);
                        AppUtil.success(getContext(), getString(R.string.txt_create_preset_name_done));
                    }
                    hideKeyboard(presetNameEditText);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            hideKeyboard(presetNameEditText);
            dialog.dismiss();
        });
        // Requesting a visible soft input, with the field already focused, opens the keyboard as
        // the dialog appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    // Save button of the save preset dialog
    final void onSavePresetClick(String[] namePreset, ArrayList<String> lstCustom, ArrayList<String> lstSaved,
                                 CustomPreset preset, int[] indexPreset, View view) {
        // With nothing picked, the dialog stays open and shows a warning.
        if (namePreset[0].equals("")) {
            AppUtil.warning(getContext(), R.string.txt_select_preset_to_save);
        } else if (lstCustom.size() > 0) {
            // The custom preset row is deleted first and re-added by updatePreset or addNewPreset
            // after a successful write. For an update, a saved name at lstCustom index 1 maps to
            // spinner position 11, just past the 10 built-in entries.
            if (lstSaved.contains(namePreset[0])) {
                equalizerDao.deleteCustomPreset();
                updatePreset(dialog_save, preset, namePreset[0], indexPreset[0] + 10);
            } else {
                equalizerDao.deleteCustomPreset();
                addNewPreset(dialog_save, preset, namePreset[0]);
            }
        } else {
            // With no saved or typed names, the click only closes the dialog.
            dialog_save.dismiss();
        }
    }


    //Update 1 selected preset
    public void updatePreset(Dialog dialog, CustomPreset customPreset, String name, int position) {
        customPreset.presetName = name;
        if (equalizerDao.updatePreset(customPreset) == -1) {
            AppUtil.error(getContext(), R.string.txt_cant_update);
        } else {
            dialog.dismiss();
            AppUtil.success(getContext(), R.string.txt_preset_update_successfully);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            spiner.setSelection(position);
        }
    }
    /**
     * On success the custom preset is re-added after the insert, so with the custom entry last the
     * new preset sits at getCount()-2. For example, 13 entries before the save become 14, and
     * selection 12 is chosen. A -1 result is reported as a duplicate name and keeps the dialog
     * open.
     */
    public void addNewPreset(Dialog dialog, CustomPreset customPreset,String presetName) {
        customPreset.presetName = presetName;
        if (equalizerDao.insertPreset(customPreset) == -1) {
            AppUtil.warning(getContext(), R.string.txt_new_preset_duplicate);
        } else {
            dialog.dismiss();
            AppUtil.success(getContext(), R.string.txt_save_preset_success);
            equalizerDao.addCustomPreset();
            getAllCustomPreset();
            spiner.setSelection(spiner.getCount()-2);
        }
    }



    @SuppressLint("SetTextI18n")
    public final void convertCustomPreset(VerticalSeekBar verticalSeekBar, int value) {
        // This inverts convertProgress: level -700 becomes progress 800, and 0 becomes 1500, which
        // the value + 1500 rule would also give.
        int progress;
        if (value == 0) progress = 1500;
        else progress = value + 1500;
        // The label is set from the target level at once. The seek-bar listener also relabels it
        // at each animated step.
        if (verticalSeekBar == slider1) tv_slider1.setText(value/100 + "db");
        else if (verticalSeekBar == slider2) tv_slider2.setText(value/100 + "db");
        else if (verticalSeekBar == slider3) tv_slider3.setText(value/100 + "db");
        else if (verticalSeekBar == slider4) tv_slider4.setText(value/100 + "db");
        else if (verticalSeekBar == slider5) tv_slider5.setText(value/100 + "db");
        // The bar moves from its current progress to the target over one second, slowing near the
        // end.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(verticalSeekBar, "progress",verticalSeekBar.getProgress(),progress);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
        verticalSeekBar.clearAnimation();
    }
}
