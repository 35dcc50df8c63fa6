/*
 * Screen that edits one named text. The "name" and "text" string extras go straight to
 * NameEditFragment, and a missing extra arrives as null.
 */
package com.yarolegovich.orthodoxhelper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yarolegovich.orthodoxhelper.base.SingleFragmentActivity;
import com.yarolegovich.orthodoxhelper.fragment.NameEditFragment;

public class ReplacementsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        return NameEditFragment.newInstance(intent.getStringExtra("name"),
                intent.getStringExtra("text"));
    }
}
