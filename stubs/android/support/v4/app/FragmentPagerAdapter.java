package android.support.v4.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment pager adapter: builds a page's fragment on demand
 * and shows it inside the pager through the fragment manager it was given.
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Replaces whatever the pager shows with the fragment of the given page. */
    public void showPage(ViewGroup pager, int position) {
        // Builds a new fragment on each call, where the library's adapter reuses fragments it has
        // already added.
        fragmentManager.beginTransaction().replace(pager.getId(), getItem(position)).commit();
    }
}
