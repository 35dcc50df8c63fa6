/*
 * Main screen. onCreate reads the category names and fills the drawer, giving each section a
 * number that onItemClick maps back to a fragment: 0 is the favourites tabs, 1..n the n
 * categories, then the Psalter, Holidays and Penitent, then Settings and About. Choosing a section
 * swaps the fragment in R.id.container, and the toolbar's home button opens the drawer.
 */
package com.yarolegovich.orthodoxhelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.yarolegovich.orthodoxhelper.base.SingleFragmentActivity;
import com.yarolegovich.orthodoxhelper.data.CursorMappers;
import com.yarolegovich.orthodoxhelper.fragment.CategoryListFragment;
import com.yarolegovich.orthodoxhelper.fragment.HolidayFilterFragment;
import com.yarolegovich.orthodoxhelper.fragment.PenitentListFragment;
import com.yarolegovich.orthodoxhelper.fragment.PsalmFilterFragment;
import com.yarolegovich.orthodoxhelper.fragment.TabsFragment;
import com.yarolegovich.orthodoxhelper.ui.DrawerItemFactory;
import com.yarolegovich.orthodoxhelper.util.PremiumManager;

import java.util.List;

/**
 * Hosts the sections picked in the side drawer: Favourites first, then one per prayer category,
 * the Psalter, Holidays and Penitent; Settings and About open their own screens.
 */
public class MainActivity extends SingleFragmentActivity implements Drawer.OnItemClickListener {

    private Drawer drawer;
    /**
     * Set once in onCreate. Its size marks where the fixed sections begin, so onItemClick depends
     * on it.
     */
    private List<String> categories;

    @Override
    protected Fragment createFragment(Intent intent) {
        return new TabsFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ORDER BY _id keeps the drawer in a stable order that matches the numbers i + 1 given
        // below.
        categories = database.queryColumn("SELECT NAME FROM CATEGORY ORDER BY _id", "NAME");
        DrawerItemFactory factory = new DrawerItemFactory(this);
        drawer = new Drawer(this);
        drawer.addItem(factory.createItem(getString(R.string.favourites), 0));
        for (int i = 0; i < categories.size(); i++) {
            drawer.addItem(factory.createItem(categories.get(i), i + 1));
        }
        drawer.addItem(factory.createItem(getString(R.string.psalter), categories.size() + 1));
        drawer.addItem(factory.createItem(getString(R.string.holidays), categories.size() + 2));
        drawer.addItem(factory.createItem(getString(R.string.penitent), categories.size() + 3));
        // Settings and About get no number, unlike the sections above.
        drawer.addItem(factory.createItem(getString(R.string.action_settings)));
        drawer.addItem(factory.createItem(getString(R.string.about)));
        // Marks favourites as chosen, to match the TabsFragment that createFragment puts in place.
        drawer.setSelection(0);
        drawer.setOnItemClickListener(this);
        premiumManager = new PremiumManager(this);
        PremiumManager.showWhatsNew(this, false);
    }

    /**
     * Fragments pass a View visibility constant here. The browse tests expect the shadow gone for
     * tabs and spinner sections and shown for plain lists.
     */
    public void setShadowVisibility(int visibility) {
        findViewById(R.id.shadow).setVisibility(visibility);
    }

    @Override
    public void onItemClick(int position, PrimaryDrawerItem item) {
        Fragment fragment;
        // Offset past the categories. With three categories, positions 1 to 3 give -2 to 0 (a
        // category), then 4 is the Psalter, 5 Holidays, 6 Penitent, 7 Settings and 8 About.
        int section = position - categories.size();
        if (position == 0) {
            fragment = new TabsFragment();
        } else if (section <= 0) {
            // The prayers are picked by the drawer item's name through a subquery on CATEGORY, and
            // the list is read in full before the fragment is made.
            fragment = CategoryListFragment.newInstance(database.query(
                    "SELECT * FROM PRAY WHERE CAT_ID == (SELECT _id FROM CATEGORY WHERE NAME == ?)",
                    new CursorMappers.PrayerMapper(), item.getName()));
        } else if (section == 1) {
            fragment = new PsalmFilterFragment();
        } else if (section == 2) {
            fragment = HolidayFilterFragment.newInstance(
                    database.queryColumn("SELECT NAME FROM HOLLIDAY_GROUP ORDER BY _id", "NAME"));
        } else if (section == 3) {
            fragment = PenitentListFragment.newInstance(
                    database.query("SELECT * FROM PENITENT", new CursorMappers.InfoMapper()));
        } else {
            // Returns before the transaction, so the current section stays in the container while
            // the other screen is open.
            startActivity(new Intent(this,
                    section == 4 ? SettingsActivity.class : AboutActivity.class));
            return;
        }
        // Not added to the back stack.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Here the toolbar's home button opens the drawer instead of going back.
        if (item.getItemId() == android.R.id.home) {
            drawer.open();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
