/*
 * Preference screen built from R.xml.settings. On view creation it sets the action bar title and
 * up button, shows the chosen entry as the summary for the text size and font lists, and disables
 * the formatting category with a notice when isAdsOff is false. Clicking the day/night preference
 * opens a colour dialog that stores the picked row index. Changes to shared preferences are
 * handled only between onResume and onPause: text size and font refresh their summaries, and the
 * holiday key reschedules the holiday alarm.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.adapter.ColorPickerAdapter;
import com.yarolegovich.orthodoxhelper.util.AppUtils;

import static com.yarolegovich.orthodoxhelper.util.PremiumManager.isAdsOff;

public class SettingsFragment extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener
                    , Preference.OnPreferenceClickListener{

    /**
     * Casts to ListPreference, so the key must name a list preference; getEntry gives the label
     * for the stored value, not the raw value.
     */
    private void updateSummary(String key){
        ListPreference pref = (ListPreference)findPreference(key);
        pref.setSummary(pref.getEntry());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        assert ab != null;
        ab.setTitle(R.string.action_settings);
        ab.setDisplayHomeAsUpEnabled(true);

        // Only this preference gets a click handler; onPreferenceClick returns false for any other
        // key.
        findPreference("pref_key_day_night").setOnPreferenceClickListener(this);

        if(!isAdsOff(getActivity())){
            // Without isAdsOff, the switch shows a full-version notice as its summary and the
            // whole formatting category is disabled.
            findPreference("pref_key_enable_formatting").setSummary("ДОСТУПНО В ПОЛНОЙ ВЕРСИИ");
            findPreference("pref_cat_formatting").setEnabled(false);
        }

        // Sets the summaries once here, since the change listener is registered only later, in
        // onResume.
        updateSummary("pref_key_text_size");
        updateSummary("pref_key_font");

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so summary and alarm updates happen only while
        // the screen is in the foreground.
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        switch (preference.getKey()){
            case "pref_key_day_night":
                final Activity activity = getActivity();
                new AlertDialog.Builder(activity)
                        .setTitle("Выберите цвета")
                        .setAdapter(new ColorPickerAdapter(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Stores the chosen row index as a string, so picking the
                                        // third colour row stores "2". This key has no case in
                                        // onSharedPreferenceChanged, so nothing else reacts to the
                                        // change here.
                                        pref.edit().putString(preference.getKey(), which + "").apply();
                                    }
                                })
                        .show();

                // Returning true marks the click as handled so the default preference action does
                // not run.
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (key){
            case "pref_key_text_size":
            case "pref_key_font":
                updateSummary(key);
                break;
            case "pref_key_holliday":
                // Reschedules the holiday alarm whenever the holiday preference changes, using its
                // new value.
                AppUtils.scheduleHolidayAlarm(getActivity());
                break;
        }
    }
}
