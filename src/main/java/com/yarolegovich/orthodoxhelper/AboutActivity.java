/*
 * Screen that shows AboutFragment, supplied through SingleFragmentActivity's
 * createPreferenceFragment hook as a framework PreferenceFragment.
 */
package com.yarolegovich.orthodoxhelper;

import android.preference.PreferenceFragment;

import com.yarolegovich.orthodoxhelper.base.SingleFragmentActivity;
import com.yarolegovich.orthodoxhelper.fragment.AboutFragment;

public class AboutActivity extends SingleFragmentActivity {

    @Override
    protected PreferenceFragment createPreferenceFragment() {
        return new AboutFragment();
    }
}
