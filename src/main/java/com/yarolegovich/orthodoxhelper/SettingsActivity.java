/*
 * Screen that shows SettingsFragment, supplied through SingleFragmentActivity's
 * createPreferenceFragment hook as a framework PreferenceFragment, not a support Fragment.
 */
package com.yarolegovich.orthodoxhelper;

import android.preference.PreferenceFragment;

import com.yarolegovich.orthodoxhelper.base.SingleFragmentActivity;
import com.yarolegovich.orthodoxhelper.fragment.SettingsFragment;

public class SettingsActivity extends SingleFragmentActivity {

    @Override
    protected PreferenceFragment createPreferenceFragment() {
        return new SettingsFragment();
    }
}
