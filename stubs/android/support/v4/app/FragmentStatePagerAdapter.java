package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's state-keeping fragment pager adapter; here it shows pages
 * the same way as FragmentPagerAdapter.
 */
public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapter {

    /**
     * Saves no fragment state, unlike the library's.
     */
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
