/*
 * Lets the user preview and choose screen brightness and automatic-brightness mode, writing each
 * change straight into the system settings while keeping the values found at construction. The
 * constructor applies the saved choices. createDialog builds the picker, whose seek bar and check
 * box call back into this object as listeners. restoreSettings writes the original system values
 * back. createDialog must run before any listener callback, because the callbacks use the check
 * box it assigns.
 */
package com.yarolegovich.orthodoxhelper.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.yarolegovich.orthodoxhelper.R;

public class BrightnessController implements CheckBox.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = BrightnessController.class.getSimpleName();

    private Context context;
    private ContentResolver resolver;
    private SharedPreferences preferences;

    private CheckBox autoBrightnessCheckBox;

    /**
     * System values read at construction; restoreSettings writes these back.
     */
    private int originalBrightness;
    private int originalMode;
    /**
     * The last accepted brightness: it starts as the system value, is replaced by the saved
     * preference, and is updated on Save. Cancel reapplies it to undo a live preview.
     */
    private int brightness;

    public BrightnessController(Context context){
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        resolver = context.getContentResolver();
        // If either system setting is missing, the remaining steps are skipped and any field not
        // yet assigned keeps its default of zero.
        try {
            originalBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
            originalMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);

            brightness = originalBrightness;
            Settings.System.putInt(
                    resolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    preferences.getBoolean("prefs.manual", false)
                            ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
                            : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
            );
            // -1 means no brightness has been saved yet. The write is also skipped when the saved
            // value already matches the system one, for example saved 120 and system 120.
            int currentBrightness = preferences.getInt("prefs.brightness", -1);
            if(currentBrightness != -1 && brightness != currentBrightness){
                brightness = currentBrightness;
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, currentBrightness);
            }
        } catch (Settings.SettingNotFoundException e){
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public Dialog createDialog(){
        View dialogView = LayoutInflater.from(context).inflate(R.layout.fragment_seekbar, null);
        final SeekBar seekBar = (SeekBar) dialogView.findViewById(R.id.seekbar_brightness);
        // Progress is set before the listener is attached, so this initial value does not call
        // onProgressChanged. That callback would use the check box, which is not assigned yet.
        seekBar.setProgress(brightness);
        seekBar.setOnSeekBarChangeListener(this);

        autoBrightnessCheckBox = (CheckBox) dialogView.findViewById(R.id.auto_brightness);
        // Checked means automatic mode, so the box shows the inverse of the stored manual flag.
        autoBrightnessCheckBox.setChecked(!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("prefs.manual", false));
        autoBrightnessCheckBox.setOnCheckedChangeListener(this);

        return new AlertDialog.Builder(context)
                .setTitle("Выберите яркость")
                .setView(dialogView)
                .setPositiveButton("Сохранить", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        brightness = seekBar.getProgress();
                        preferences.edit().putInt("prefs.brightness", brightness).apply();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Отмена", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Moving the bar has already changed the system brightness live; this puts
                        // back the last accepted value. Mode changes made through the check box
                        // are not undone here.
                        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
                    }
                })
                .create();
    }

    public void restoreSettings(){
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, originalBrightness);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, originalMode);
        // The check box exists only after createDialog, so the manual flag is saved only if the
        // dialog was built.
        if(autoBrightnessCheckBox != null){
            preferences.edit().putBoolean(
                    "prefs.manual",
                    !autoBrightnessCheckBox.isChecked()
            ).apply();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.System.putInt(
                resolver,
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                isChecked
                        ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
        );
        preferences.edit().putBoolean("prefs.manual", !isChecked).apply();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any move of the bar unticks automatic mode. If the box was checked, this triggers
        // onCheckedChanged, which switches the system to manual mode and stores the flag before
        // the brightness is written.
        autoBrightnessCheckBox.setChecked(false);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
