/*
 * Base activity that hosts one fragment in R.id.container under a toolbar with an up arrow.
 * onCreate adds a fragment only when the support fragment manager finds none in the container, so
 * a restored support fragment is not replaced. Subclasses supply either a support fragment from
 * createFragment or a preference fragment from createPreferenceFragment. A PremiumManager, when
 * set, gets the first claim on activity results and is released on destroy.
 */
package com.yarolegovich.orthodoxhelper.base;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.util.PremiumManager;

public abstract class SingleFragmentActivity extends AppCompatActivity {

    protected OrthodoxDatabase database;

    /**
     * Set by the subclasses whose screens offer the purchase; it answers their purchase dialog.
     */
    protected PremiumManager premiumManager;

    /**
     * A null result, the default, makes onCreate use createPreferenceFragment instead, so a
     * subclass overrides one of the two.
     */
    protected Fragment createFragment(Intent intent) {
        return null;
    }

    protected void prepareLayout() {
    }

    protected PreferenceFragment createPreferenceFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fragment_holder);
        // Runs after setContentView, so subclass views already exist, and before the toolbar
        // becomes the action bar.
        prepareLayout();
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        database = OrthodoxDatabase.getInstance(this);
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentById(R.id.container) == null) {
            Fragment fragment = createFragment(getIntent());
            // Support fragment if the subclass supplies one, otherwise a framework preference fragment
            if (fragment != null) {
                manager.beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
            } else {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, createPreferenceFragment())
                        .commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow is handled exactly like Back.
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results the premium manager handles stop here. All other results, and every result when
        // no manager is set, go to the base class.
        if (premiumManager == null
                || !premiumManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (premiumManager != null) {
            premiumManager.release();
        }
        super.onDestroy();
    }
}
