/*
 * Robolectric tests that drive MainActivity through the drawer sections. They check what the
 * lists, the filter spinners and InfoActivity's pager show. setUp calls reset, so each test starts
 * from a fresh state, then the Screens helpers open sections and click rows. The private helpers
 * here read row texts, spinner entries, star icons and the pager's current page.
 */
package com.yarolegovich.orthodoxhelper;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.yarolegovich.orthodoxhelper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** The rows of the section's list, each row's texts of the given views joined by "/". */
    private static List<String> rows(MainActivity main, int... ids) {
        // Each row is built with getView(i, null, list) instead of read from the screen, so rows
        // that are not laid out are checked too.
        ListView list = list(main.findViewById(R.id.container));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder b = new StringBuilder();
            for (int id : ids) {
                // The separator goes only between parts. With main_text and sub_text a row reads,
                // for example, "Рождество Христово/7 января".
                b.append(b.length() == 0 ? "" : "/").append(text(row, id));
            }
            rows.add(b.toString());
        }
        return rows;
    }

    private static InfoActivity open(MainActivity main, int row) {
        clickRow(list(main.findViewById(R.id.container)), row);
        return startNext(main, InfoActivity.class);
    }

    /** Swipes the pager a page forward (+1) or back (-1), and gives the page's title and text. */
    private static String page(InfoActivity info, int move) {
        View pager = info.findViewById(R.id.pager);
        if (move != 0) {
            // With move 0 nothing is swiped and only the current page is read.
            swipe(pager, move > 0 ? 300 : 20, move > 0 ? 20 : 300);
        }
        // The title comes from the action bar, so the tests can see whether it follows the current
        // page.
        return info.getActionBar().getTitle() + ": " + text(pager, R.id.pray_text);
    }

    private static void select(MainActivity main, int position) {
        ((Spinner) main.findViewById(R.id.spinner_filter)).setSelection(position);
        idle();
    }

    private static List<String> spinner(MainActivity main) {
        Spinner spinner = main.findViewById(R.id.spinner_filter);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add(spinner.getItemAtPosition(i).toString());
        }
        return names;
    }

    private static int star(MainActivity main, int row) {
        ListView list = list(main.findViewById(R.id.container));
        ImageView star = list.getAdapter().getView(row, null, list).findViewById(R.id.star_button);
        // Returns the resource the drawable was made from, which tells the grey star from the
        // yellow one.
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoryListsItsPrayersAndOpensOneToReadAndSwipe() {
        MainActivity main = startMain();
        openSection(main, "Утренние молитвы");
        assertEquals(Arrays.asList("Благодарение за новый день/Господу",
                "Просьба о помощи в трудах/Богородице",
                "Утреннее обращение к ангелу/Ангелу-хранителю"),
                rows(main, R.id.main_text, R.id.sub_text));
        // No prayer is marked at the start, so row 1 shows the grey star.
        assertEquals(R.drawable.grey_star_large, star(main, 1));

        InfoActivity info = open(main, 1);
        // Only the first 70 characters are compared, so the rest of the text may change without
        // failing the test.
        assertEquals("Просьба о помощи в трудах: Богородица, помоги мне в сегодняшней работе",
                page(info, 0).substring(0, 70));
        assertEquals("Утреннее обращение к ангелу", page(info, 1).split(":")[0]);
        // Forward once, then back once, returns to the prayer that was opened.
        assertEquals("Просьба о помощи в трудах", page(info, -1).split(":")[0]);
    }

    @Test
    public void psalterFiltersByKathismaAndOpensAPsalm() {
        MainActivity main = startMain();
        openSection(main, "Псалтирь");
        List<String> names = spinner(main);
        // "Все" at index 0, then Кафизма 1 to 20, so spinner index k selects kathisma k.
        assertEquals(21, names.size());
        assertEquals(Arrays.asList("Все", "Кафизма 1"), names.subList(0, 2));
        assertEquals("Кафизма 20", names.get(20));

        // Index 2 is Кафизма 2, which holds psalms 9 and 10.
        select(main, 2);
        assertEquals(Arrays.asList("Псалом 9", "Псалом 10"), rows(main, R.id.psalm_name));
        assertEquals("Псалом 10: Автор спрашивает, почему зло кажется сильным. Он верит, что Бог"
                + " услышит униженных и поможет им.", page(open(main, 1), 0));
    }

    @Test
    public void holidaysListEachGroupWithDatesAndPageThroughAll() {
        MainActivity main = startMain();
        openSection(main, "Праздники");
        // The first group is selected before any choice is made, so its three rows are listed
        // straight away.
        assertEquals(Arrays.asList("Двунадесятые праздники", "Великие праздники"), spinner(main));
        assertEquals(Arrays.asList("Рождество Христово/7 января", "Крещение Господне/19 января",
                "Благовещение/7 апреля"), rows(main, R.id.main_text, R.id.sub_text));

        select(main, 1);
        // Group 1, row 1 opens Покров Богородицы. Two back swipes then reach Благовещение from the
        // first group, so the pager holds the holidays of every group, not only the chosen one.
        InfoActivity info = open(main, 1);
        assertEquals("Покров Богородицы: Праздник заступничества Богородицы. Люди просят Её"
                + " защиты для себя и близких.", page(info, 0));
        page(info, -1);
        assertEquals("Благовещение", page(info, -1).split(":")[0]);
    }

    @Test
    public void penitentListsItsEntriesAndOpensOne() {
        MainActivity main = startMain();
        openSection(main, "Покаяние");
        assertEquals(Arrays.asList("Перед исповедью", "После исповеди"),
                rows(main, R.id.main_text));
        assertEquals("После исповеди: Поблагодарите Бога за прощение и постарайтесь не повторять"
                + " прежних ошибок. Сохраните мир в душе.", page(open(main, 1), 0));
    }

    @Test
    public void tabsAndSpinnersHideTheShadowOtherSectionsShowIt() {
        MainActivity main = startMain();
        List<Integer> seen = new ArrayList<>();
        // The first entry is for the favourites tabs shown at start.
        seen.add(main.findViewById(R.id.shadow).getVisibility());
        for (String section : Arrays.asList("Псалтирь", "Праздники", "Покаяние", "Избранное",
                "Вечерние молитвы", "Праздники", "Избранное", "Псалтирь", "Утренние молитвы")) {
            openSection(main, section);
            seen.add(main.findViewById(R.id.shadow).getVisibility());
        }
        int gone = View.GONE;
        int shown = View.VISIBLE;
        // The shadow is hidden for Favourites, the Psalter and Holidays, and shown for Penitent
        // and the prayer categories.
        assertEquals(Arrays.asList(gone, gone, gone, shown, gone, shown, gone, gone, gone, shown),
                seen);
    }

    @Test
    public void everyKathismaAndGroupListsOnlyItsOwn() {
        MainActivity main = startMain();
        openSection(main, "Псалтирь");
        List<String> none = Collections.emptyList();
        // Only kathismas 1 to 3 have psalms, 3 + 2 + 1 of them. That gives the 6 rows "Все" is
        // expected to list below.
        for (int k = 1; k <= 20; k++) {
            select(main, k);
            assertEquals("kathisma " + k, k == 1 ? Arrays.asList("Псалом 1", "Псалом 2", "Псалом 3")
                    : k == 2 ? Arrays.asList("Псалом 9", "Псалом 10")
                    : k == 3 ? Arrays.asList("Псалом 17") : none, rows(main, R.id.psalm_name));
        }
        select(main, 0);
        assertEquals(6, rows(main, R.id.psalm_name).size());

        openSection(main, "Праздники");
        select(main, 1);
        // Selecting another group and then going back must bring back the first group's list.
        select(main, 0);
        assertEquals("Рождество Христово", rows(main, R.id.main_text).get(0));
    }

    @Test
    public void theTitleFollowsThePageAndStopsAtTheEnds() {
        MainActivity main = startMain();
        openSection(main, "Праздники");
        InfoActivity info = open(main, 0);
        assertEquals("Рождество Христово", page(info, 0).split(":")[0]);
        // A back swipe on the first page stays there.
        assertEquals("Рождество Христово", page(info, -1).split(":")[0]);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Six forward swipes pass five more holidays. The sixth swipe repeats the last one,
            // because the pager stops at its end.
            titles.add(page(info, 1).split(":")[0]);
        }
        assertEquals(Arrays.asList("Крещение Господне", "Благовещение", "Рождественский пост",
                "Покров Богородицы", "Усекновение главы Иоанна Предтечи",
                "Усекновение главы Иоанна Предтечи"), titles);
    }
}
