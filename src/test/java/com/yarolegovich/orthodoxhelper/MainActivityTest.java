/*
 * Checks the first screen after a fresh start: the tab strip, a list inside the pager with the
 * empty view showing, and the navigation drawer that the home button opens. Each test begins with
 * reset(), so no database, bus handler or purchase carries over from another test.
 */
package com.yarolegovich.orthodoxhelper;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yarolegovich.orthodoxhelper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void startsOnFavouritesAndItsDrawerListsEverySection() {
        MainActivity main = startMain();

        // Tab titles are read from the tab layout's direct children, in left-to-right order.
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Молитвы", "Псалмы", "Добавленные"), titles);
        ListView prayers = list(main.findViewById(R.id.pager));
        assertNotNull(prayers);
        // Nothing has been added on a fresh start, so the empty view is shown instead of rows.
        assertEquals(View.VISIBLE, main.findViewById(android.R.id.empty).getVisibility());

        // Selecting the home item is what opens the drawer. The drawer list is found by its
        // "drawer" tag, not by an id.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ListView drawer = main.findViewById(android.R.id.content).findViewWithTag("drawer");
        assertEquals(View.VISIBLE, drawer.getVisibility());
        List<String> items = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++) {
            items.add(((PrimaryDrawerItem) drawer.getItemAtPosition(i)).getName());
        }
        // The order and exact names matter, because openSection in other tests finds drawer items
        // by these names.
        assertEquals(Arrays.asList("Избранное", "Утренние молитвы", "Вечерние молитвы",
                "Молитвы о близких", "Псалтирь", "Праздники", "Покаяние", "Настройки",
                "О программе"), items);
    }
}
