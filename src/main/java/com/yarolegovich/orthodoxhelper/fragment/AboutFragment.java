/*
 * Shows the app's about screen as a preference list loaded from an XML resource, filling in the
 * installed version and turning four entries into actions. onCreate loads the preferences.
 * onCreateView runs after it, so findPreference can find them there; it sets up the action bar and
 * registers this fragment as the click listener. onPreferenceClick dispatches on the preference
 * key: two keys open external views and two open a dialog holding an asset's text.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.util.AppUtils;

public class AboutFragment extends PreferenceFragment
        implements Preference.OnPreferenceClickListener {

    /**
     * Both asset entries share the same dialog title and differ only in the message, which is read
     * whole from the named asset through AppUtils.readAsset. The OK button only dismisses the
     * dialog.
     */
    private void showTextDialog(String asset) {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.about_cat_reference)
                .setMessage(AppUtils.readAsset(getActivity(), asset))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.about);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Casts the host to AppCompatActivity, so this fragment can only be placed in such an
        // activity.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        ab.setTitle(R.string.about);
        ab.setDisplayHomeAsUpEnabled(true);
        Preference version = findPreference("pref_key_version");
        // If the package lookup fails, the stack trace is printed and the summary keeps whatever
        // the XML gives it.
        try {
            version.setSummary(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        }
        findPreference("pref_key_free_s").setOnPreferenceClickListener(this);
        findPreference("pref_key_sites").setOnPreferenceClickListener(this);
        findPreference("pref_key_rate").setOnPreferenceClickListener(this);
        findPreference("pref_key_orthobreath").setOnPreferenceClickListener(this);
        return root;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false for an unknown key lets the preference fall back to its default click
        // handling.
        boolean handled = true;
        switch (preference.getKey()) {
            case "pref_key_rate":
                // Asks the system to view this app's own store listing, built from the running
                // package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                        getActivity().getPackageName())));
                break;
            case "pref_key_orthobreath":
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://community.example/group")));
                break;
            case "pref_key_free_s":
                showTextDialog("soft.txt");
                break;
            case "pref_key_sites":
                showTextDialog("sites.txt");
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
