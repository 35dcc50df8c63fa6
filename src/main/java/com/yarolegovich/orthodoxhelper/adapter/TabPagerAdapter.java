/*
 * Supplies tab pages from two parallel lists, fragment classes and titles, matched by index.
 * getCount follows the class list, so titles needs at least as many entries or getPageTitle goes
 * out of range. Builder gathers both lists from varargs. Each page fragment is created by
 * reflection through its class's no-argument constructor.
 */
package com.yarolegovich.orthodoxhelper.adapter;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = TabPagerAdapter.class.getSimpleName();

    private List<Class<? extends Fragment>> fragmentClasses;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm,
                           List<Class<? extends Fragment>> fragments,
                           List<String> titles) {
        super(fm);
        this.fragmentClasses = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment result;
        try {
            // newInstance needs an accessible no-argument constructor. If any exception is thrown,
            // it is logged and a blank Fragment fills the page in its place.
            result = fragmentClasses.get(position).newInstance();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            result = new Fragment();
        }
        return result;
    }

    @Override
    public int getCount() {
        return fragmentClasses.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public static class Builder {

        private FragmentManager fragmentManager;
        private List<Class<? extends Fragment>> fragmentClasses;
        private List<String> titles;

        public Builder(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        @SafeVarargs
        public final Builder setFragmentClasses(Class<? extends Fragment>... classes) {
            this.fragmentClasses = Arrays.asList(classes);
            return this;
        }

        public final Builder setTitles(String... titles) {
            this.titles = Arrays.asList(titles);
            return this;
        }

        /**
         * setFragmentClasses and setTitles must be called first, since a list never set is passed
         * on as null.
         */
        public TabPagerAdapter build() {
            return new TabPagerAdapter(
                    fragmentManager, fragmentClasses, titles);
        }
    }
}
