/*
 * Screen for adding or editing an own prayer. The OrderedInfo in the "data" extra goes to
 * AddOwnFragment; AddedListFragment's add button sends no such extra, so it arrives as null.
 */
package com.yarolegovich.orthodoxhelper;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.yarolegovich.orthodoxhelper.base.SingleFragmentActivity;
import com.yarolegovich.orthodoxhelper.data.OrderedInfo;
import com.yarolegovich.orthodoxhelper.fragment.AddOwnFragment;

public class AddOwnActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        return AddOwnFragment.newInstance((OrderedInfo) intent.getSerializableExtra("data"));
    }
}
