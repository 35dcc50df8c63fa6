/*
 * Drives the user-added prayers tab from end to end. The floating button opens AddOwnActivity for
 * a result, and the form saves or removes an entry. back() then hands the form's result code to
 * MainActivity, after which the list shows the change. open() and back() share the asked field, so
 * for any one form open() must run before back(). Storage is checked directly in the
 * "prefs.user_added_data" preferences under the "data" key, which holds a JSON array; without the
 * purchase, the button only counts toward the vote prompt.
 */
package com.yarolegovich.orthodoxhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.yarolegovich.orthodoxhelper.exception.BillingClient;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.yarolegovich.orthodoxhelper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OwnPrayersTest {

    /**
     * Intent that MainActivity started for the current form; back() must answer this same request.
     */
    private Intent asked;

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void unpaidAddCountsTowardVotePromptAndVoteOpensStore() {
        MainActivity main = startMain();
        added(main);
        View fab = main.findViewById(R.id.fab);
        // Seven unpaid presses start no form and leave the latest dialog hidden. The eighth press
        // is the one that shows the vote prompt.
        for (int i = 0; i < 7; i++) {
            fab.performClick();
        }
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        fab.performClick();
        AlertDialog vote = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_vote), shadowOf(vote).getTitle());
        // Agreeing to vote starts a view intent for the store page. Afterwards, nine more presses
        // never show the prompt again: the latest dialog is still this one, and it stays closed.
        vote.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.yarolegovich.orthodoxhelper", store.getDataString());
        for (int i = 0; i < 9; i++) {
            fab.performClick();
        }
        assertSame(vote, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(vote.isShowing());
    }

    @Test
    public void fullVersionAddsEditsAndRemovesOwnPrayer() {
        MainActivity main = fullVersion();
        ListView list = added(main);
        add(main, "Моя", "заметка", "текст");
        // The row view is built fresh by the adapter, so its texts come from the stored entry
        // rather than from anything on screen.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Моя", text(row, R.id.main_text));
        assertEquals("заметка", text(row, R.id.sub_text));

        row.findViewById(R.id.edit).performClick();
        AddOwnActivity form = open(main);
        View root = form.getWindow().getDecorView();
        assertEquals(Arrays.asList("Моя", "заметка", "текст"), Arrays.asList(text(root, R.id.name),
                text(root, R.id.additional_info), text(root, R.id.text)));
        // An empty note is accepted; rows() reads back only the name.
        fill(form, "Моя 2", "", "текст 2");
        back(main, form);
        assertEquals(Arrays.asList("Моя 2"), rows(list));

        // Removing from an entry's form empties the list. A second remove, on a new form that was
        // never saved, must not fail and leaves the stored array as "[]".
        edit(list, 0);
        remove(main);
        assertEquals(0, list.getCount());
        main.findViewById(R.id.fab).performClick();
        remove(main);
        assertEquals(0, list.getCount());
        assertEquals("[]", stored());
    }

    @Test
    public void ownPrayersReorderByDragOpenToReadAndStayAfterRestart() {
        MainActivity main = fullVersion();
        ListView list = added(main);
        for (String name : new String[]{"А", "Б", "В"}) {
            add(main, name, "", "текст " + name);
        }
        // Moving the first row to the last place shifts the other two up. A tap on row 2 then
        // opens the moved prayer's text. The same order survives a new run of the application's
        // onCreate and a new MainActivity.
        drag(list, 0, 2);
        assertEquals(Arrays.asList("Б", "В", "А"), rows(list));

        clickRow(list, 2);
        InfoActivity info = startNext(main, InfoActivity.class);
        assertEquals("текст А", text(info.findViewById(R.id.pager), R.id.pray_text));

        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(Arrays.asList("Б", "В", "А"), rows(added(startMain())));
    }

    @Test
    public void removalRenumbersAndNewPrayerGetsItsOwnId() throws Exception {
        MainActivity main = fullVersion();
        ListView list = added(main);
        for (String name : new String[]{"А", "Б", "В", "Г"}) {
            add(main, name, "", name);
        }
        // Removing the second of four entries renumbers the stored "favourite" positions to 1, 2,
        // 3, with no gap.
        edit(list, 1);
        remove(main);
        JSONArray data = new JSONArray(stored());
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            positions.add(data.getJSONObject(i).getInt("favourite"));
        }
        assertEquals(Arrays.asList(1, 2, 3), positions);

        // The fifth entry is added after a removal, so its id must differ from the ids of the
        // other entries. Removing it through its own form must leave the other three untouched.
        add(main, "Д", "", "Д");
        edit(list, 3);
        remove(main);
        assertEquals(Arrays.asList("А", "В", "Г"), rows(list));
    }

    @Test
    public void editKeepsOneEntryInItsPlace() throws Exception {
        MainActivity main = fullVersion();
        ListView list = added(main);
        for (String name : new String[]{"А", "Б", "В"}) {
            add(main, name, "", name);
        }
        // Editing the first entry replaces it in place rather than appending. The list keeps three
        // rows in order and the stored array keeps three objects. Tapping the row opens the reader
        // with the new name in the "pray name" extra.
        edit(list, 0);
        AddOwnActivity form = open(main);
        fill(form, "А 2", "", "А");
        back(main, form);
        assertEquals(Arrays.asList("А 2", "Б", "В"), rows(list));
        assertEquals(3, new JSONArray(stored()).length());
        clickRow(list, 0);
        assertEquals("А 2", shadowOf(main).getNextStartedActivity().getStringExtra("pray name"));
    }

    @Test
    public void unreadableStoredDataGivesEmptyListThatTakesNewPrayers() throws Exception {
        // The stored value is cut off mid-object, so it is not valid JSON. Loading must fall back
        // to an empty list with the empty view showing, and the next add must write a new
        // one-element array.
        prefs().edit().putString("data", "[{\"id\":1,").commit();
        MainActivity main = fullVersion();
        ListView list = added(main);
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        add(main, "А", "", "А");
        assertEquals(Arrays.asList("А"), rows(list));
        assertEquals(1, new JSONArray(stored()).length());
    }

    private static MainActivity fullVersion() {
        // With the purchase owned, MainActivity starts a new MainActivity, and that new activity
        // is the one returned.
        BillingClient.setOwnedForTest("orthodox_helper_ads_off", true);
        return startNext(startMain(), MainActivity.class);
    }

    private static ListView added(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabs)).getChildAt(2).performClick();
        idle();
        return list(main.findViewById(R.id.pager));
    }

    private AddOwnActivity open(MainActivity main) {
        // Records the request so back() can answer it, and builds the form from that same intent,
        // as the system would.
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        asked = next.intent;
        return Robolectric.buildActivity(AddOwnActivity.class, asked).setup().get();
    }

    private void back(MainActivity main, Activity form) {
        // The form must have finished itself. Its result code is delivered with no data intent, so
        // any change MainActivity shows comes from what the form saved.
        assertTrue(form.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(form).getResultCode(), null);
        idle();
    }

    private static void fill(AddOwnActivity form, String name, String note, String text) {
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.additional_info)).setText(note);
        ((EditText) form.findViewById(R.id.text)).setText(text);
        // Saving finishes the form with a result, which back() then checks.
        form.findViewById(R.id.button_save).performClick();
    }

    private void add(MainActivity main, String name, String note, String text) {
        // In the full version the button starts AddOwnActivity for a result, and open() picks that
        // request up.
        main.findViewById(R.id.fab).performClick();
        AddOwnActivity form = open(main);
        fill(form, name, note, text);
        back(main, form);
    }

    private void remove(MainActivity main) {
        // A form must already have been requested, by edit() or by the add button.
        AddOwnActivity form = open(main);
        shadowOf(form).clickMenuItem(R.id.remove);
        back(main, form);
    }

    private static void edit(ListView list, int row) {
        // Presses the edit button on a row view that the adapter builds for that position, which
        // requests the form for that entry.
        list.getAdapter().getView(row, null, list).findViewById(R.id.edit).performClick();
    }

    private static List<String> rows(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.main_text));
        }
        return names;
    }

    private static void drag(ListView list, int from, int to) {
        touch(list, MotionEvent.ACTION_DOWN, 10, middle(list, from));
        // Holding the press for 600 ms lets the long press start the drag before the release over
        // the target row.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        touch(list, MotionEvent.ACTION_UP, 10, middle(list, to));
        idle();
    }

    private static float middle(ListView list, int row) {
        // getChildAt counts only visible children, so the position is made relative to the first
        // visible row. The result is the row's vertical middle; for example, top 0 and bottom 48
        // give 24.
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        return (child.getTop() + child.getBottom()) / 2f;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs.user_added_data", 0);
    }

    private static String stored() {
        // Gives "" when nothing has been stored yet.
        return prefs().getString("data", "");
    }
}
