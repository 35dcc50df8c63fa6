/*
 * Screen that pages through a list of items. It reads the "pray_objects" list and the
 * "pray_object_index" start position from the intent and hands both to PrayPagerFragment; the
 * index is 0 when the extra is absent.
 */
package com.yarolegovich.orthodoxhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.yarolegovich.orthodoxhelper.base.SingleFragmentActivity;
import com.yarolegovich.orthodoxhelper.data.InfoModel;
import com.yarolegovich.orthodoxhelper.fragment.PrayPagerFragment;
import com.yarolegovich.orthodoxhelper.util.PremiumManager;

import java.util.ArrayList;

public class InfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment(Intent intent) {
        return PrayPagerFragment.newInstance(
                (ArrayList<InfoModel>) intent.getSerializableExtra("pray_objects"),
                intent.getIntExtra("pray_object_index", 0));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // premiumManager is inherited from SingleFragmentActivity and is assigned only after
        // super.onCreate has run.
        premiumManager = new PremiumManager(this);
    }
}
