/*
 * Robolectric tests for three things: marking favourites with the star, reordering them by drag in
 * the Favourites tabs, and keeping both when the database file is replaced. The FAVOURITE column
 * is read and written directly through OrthodoxDatabase. A non-zero value marks a favourite, and
 * the tabs list them by that value, lowest first. The touch helpers send a long press and a
 * release to a ListView, so a drag's result can be checked both on screen and in the stored
 * values.
 */
package com.yarolegovich.orthodoxhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.yarolegovich.orthodoxhelper.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * db() and the direct file access below both use this application context.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private OrthodoxDatabase db() {
        return OrthodoxDatabase.getInstance(ctx);
    }

    /** "id:FAVOURITE" of the marked rows of a table, by id. */
    private List<String> marked(String table) {
        // The concatenation gives, for example, "3:1" for row 3 with FAVOURITE 1. Unmarked rows,
        // which hold 0, are left out.
        return db().queryColumn("SELECT _id || ':' || FAVOURITE AS X FROM " + table
                + " WHERE FAVOURITE != 0 ORDER BY _id", "X");
    }

    /** Taps the star of a row on screen; true when it then shows yellow. */
    private static boolean star(ListView list, int row) {
        // getChildAt counts only rows laid out on screen, so the row must be visible.
        ImageView star = list.getChildAt(row).findViewById(R.id.star_button);
        star.performClick();
        int res = shadowOf(star.getDrawable()).getCreatedFromResId();
        // Fails unless the star shows one of the two star drawables.
        assertEquals(true, res == R.drawable.yellow_star_large || res == R.drawable.grey_star_large);
        return res == R.drawable.yellow_star_large;
    }

    /** The texts of the rows on screen. */
    private static List<String> shown(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static ListView tab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(index).performClick();
        idle();
        return list(main.findViewById(R.id.pager));
    }

    /** Long press on a row, then release at the given height of the list. */
    private static void drag(ListView list, int from, float toY) {
        // Presses 5 pixels below the row's top, so the touch lands inside that row.
        touch(list, MotionEvent.ACTION_DOWN, 10, list.getChildAt(from).getTop() + 5);
        // Moving the looper past the long-press timeout makes the press count as a long press
        // before the release.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        touch(list, MotionEvent.ACTION_UP, 10, toY);
        idle();
    }

    private static float over(ListView list, int row) {
        return list.getChildAt(row).getTop() + 5;
    }

    @Test
    public void starMarksPrayersAndPsalmsThatFavouritesListsAndOpens() {
        MainActivity main = startMain();
        openSection(main, "Утренние молитвы");
        ListView prayers = list(main.findViewById(R.id.container));
        assertEquals(true, star(prayers, 0));
        // Each new mark gets FAVOURITE 1, as "1:1" and "3:1" show.
        assertEquals(true, star(prayers, 2));
        assertEquals(Arrays.asList("1:1", "3:1"), marked("PRAY"));
        // Tapping a marked star again sets the value back to 0, so marked no longer lists id 1.
        assertEquals(false, star(prayers, 0));
        assertEquals(Arrays.asList("3:1"), marked("PRAY"));
        openSection(main, "Псалтирь");
        // Row 3 of the full Psalter list is Псалом 9, hence "9:1".
        assertEquals(true, star(list(main.findViewById(R.id.container)), 3));
        assertEquals(Arrays.asList("9:1"), marked("PSALM"));

        openSection(main, "Избранное");
        ListView favourites = tab(main, 0);
        assertEquals(Arrays.asList("Утреннее обращение к ангелу"), shown(favourites, R.id.main_text));
        clickRow(favourites, 0);
        InfoActivity info = startNext(main, InfoActivity.class);
        assertEquals("Утреннее обращение к ангелу", text(info.findViewById(R.id.container), R.id.main_text));
        assertEquals(Arrays.asList("Псалом 9"), shown(tab(main, 1), R.id.psalm_name));
        clickRow(list(main.findViewById(R.id.pager)), 0);
        info = startNext(main, InfoActivity.class);
        assertEquals("Псалом 9", text(info.findViewById(R.id.container), R.id.main_text));
    }

    @Test
    public void dragMovesAFavouriteAndTheOrderStays() {
        for (int id : new int[]{1, 2, 3}) {
            // Values 1, 2 and 3 set the starting order: Псалом 1, 2, 3.
            db().updateFavouriteById("PSALM", id, id);
        }
        MainActivity main = startMain();
        ListView psalms = tab(main, 1);
        // Dropping the third row over the first moves Псалом 3 to the top.
        drag(psalms, 2, over(psalms, 0));
        List<String> moved = Arrays.asList("Псалом 3", "Псалом 1", "Псалом 2");
        assertEquals(moved, shown(psalms, R.id.psalm_name));
        // A drag must not also count as a click that opens InfoActivity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A new MainActivity shows the same order, so the order was saved and not only drawn.
        assertEquals(moved, shown(tab(startMain(), 1), R.id.psalm_name));
    }

    @Test
    public void anUpdateReplacesTheDatabaseButKeepsFavouritesAndOrder() throws Exception {
        db().updateFavouriteById("PRAY", 5, 1);
        db().updateFavouriteById("PRAY", 2, 2);
        db().updateFavouriteById("PSALM", 17, 1);
        db().updateFavouriteById("PSALM", 9, 2);
        // The current text is kept so the test can check it comes back after the file is replaced.
        String text = db().queryColumn("SELECT RUS_TEXT FROM PRAY WHERE _id = 1", "RUS_TEXT").get(0);
        SQLiteDatabase file = SQLiteDatabase.openDatabase(
                ctx.getDatabasePath("orthodox.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        file.execSQL("UPDATE PRAY SET RUS_TEXT = ? WHERE _id = 1", new Object[]{"old"});
        file.close();
        // Together with the "old" text written into the file, this stored value makes the next
        // start replace the database file. The asserts below show the text restored, the
        // preference updated and the favourite values kept.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("orthodox.db", "2.4.8").commit();
        reset();

        MainActivity main = startMain();
        assertEquals(text, db().queryColumn("SELECT RUS_TEXT FROM PRAY WHERE _id = 1", "RUS_TEXT").get(0));
        assertEquals("2.4.9", PreferenceManager.getDefaultSharedPreferences(ctx).getString("orthodox.db", ""));
        assertEquals(Arrays.asList("2:2", "5:1"), marked("PRAY"));
        assertEquals(Arrays.asList("9:2", "17:1"), marked("PSALM"));
        assertEquals(Arrays.asList("Просьба о мирной ночи", "Просьба о помощи в трудах"),
                shown(tab(main, 0), R.id.main_text));
        // The lower value comes first, so psalm 17 (value 1) comes before psalm 9 (value 2).
        assertEquals(Arrays.asList("Псалом 17", "Псалом 9"), shown(tab(main, 1), R.id.psalm_name));
    }

    @Test
    public void dropRenumbersEitherWayAndIgnoresItsOwnPlace() {
        int[][] stored = {{2, 4}, {5, 9}, {7, 12}, {1, 15}};
        for (int[] row : stored) {
            db().updateFavouriteById("PRAY", row[0], row[1]);
        }
        ListView prayers = tab(startMain(), 0);
        // Dropping a row on its own place changes nothing, not even the gapped values 4, 9, 12 and
        // 15.
        drag(prayers, 1, over(prayers, 1));
        assertEquals(Arrays.asList("1:15", "2:4", "5:9", "7:12"), marked("PRAY"));

        // Screen order is ids 2, 5, 7, 1. Moving row 0 over row 2 gives 5, 7, 2, 1, renumbered
        // from 1: 5:1, 7:2, 2:3, 1:4.
        drag(prayers, 0, over(prayers, 2));
        assertEquals(Arrays.asList("1:4", "2:3", "5:1", "7:2"), marked("PRAY"));
        // Moving row 3 (id 1) over row 1 gives 5, 1, 7, 2. Id 1 moves up to 2, and ids 7 and 2
        // shift down to 3 and 4.
        drag(prayers, 3, over(prayers, 1));
        assertEquals(Arrays.asList("1:2", "2:4", "5:1", "7:3"), marked("PRAY"));
        assertEquals(Arrays.asList("Просьба о мирной ночи", "Благодарение за новый день",
                "О родных и друзьях", "Просьба о помощи в трудах"), shown(prayers, R.id.main_text));
    }
}
