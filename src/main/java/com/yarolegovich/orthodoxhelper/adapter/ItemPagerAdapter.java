/*
 * Pages through a list of InfoModel entries. Each page is an InfoFragment built from the entry at
 * that index and titled with the entry's name. As a state pager adapter it may destroy pages that
 * are off screen and rebuild them through getItem, so a new fragment is created each time.
 */
package com.yarolegovich.orthodoxhelper.adapter;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.yarolegovich.orthodoxhelper.data.InfoModel;
import com.yarolegovich.orthodoxhelper.fragment.InfoFragment;

import java.util.List;

public class ItemPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = ItemPagerAdapter.class.getSimpleName();

    private List<InfoModel> items;

    public ItemPagerAdapter(FragmentManager fm, List<InfoModel> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        return InfoFragment.newInstance(items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}
