/*
 * Hosts three tabs, for prayers, psalms and user-added items, in a ViewPager tied to a TabLayout.
 * While it exists it hides the host MainActivity's shadow, and it shows the shadow again in
 * onDestroy, so it can only be placed in MainActivity.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.orthodoxhelper.MainActivity;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.adapter.TabPagerAdapter;

public class TabsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_tabbed_pager, container, false);
        ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        // The child fragment manager ties the page fragments to this fragment's lifetime. Classes
        // and titles are matched by order, so both lists must keep the same length and order.
        pager.setAdapter(new TabPagerAdapter.Builder(getChildFragmentManager())
                .setFragmentClasses(PrayerListFragment.class,
                        PsalmListFragment.class, AddedListFragment.class)
                .setTitles(getString(R.string.prays),
                        getString(R.string.psalms),
                        getString(R.string.added))
                .build());
        ((TabLayout) root.findViewById(R.id.tabs)).setupWithViewPager(pager);
        ((MainActivity) getActivity()).setShadowVisibility(View.GONE);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).setShadowVisibility(View.VISIBLE);
    }
}
