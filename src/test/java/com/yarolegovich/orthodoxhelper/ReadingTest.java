/*
 * Exercises the prayer reader, InfoActivity, which is reached through a drawer section and a list
 * row. It covers the floating menu's size, font and colour changes, hiding that menu, the
 * brightness dialog, name insertion, and text formatting with its helper classes. Settings go
 * through the default shared preferences, so a change made in one reader shows in the next reader
 * opened. paid() owns the purchase and lets MainActivity start its new MainActivity before any
 * reader opens, since several features are locked without it.
 */
package com.yarolegovich.orthodoxhelper;

import android.app.*;
import android.content.*;
import android.graphics.Typeface;
import android.graphics.drawable.*;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.*;

import com.github.clans.fab.FloatingActionMenu;
import com.yarolegovich.orthodoxhelper.core.*;
import com.yarolegovich.orthodoxhelper.exception.BillingClient;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

import static android.provider.Settings.System.*;
import static com.yarolegovich.orthodoxhelper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * The section whose prayers contain name markers; open() reads from this section.
     */
    private static final String KIN = "Молитвы о близких";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        reset();
    }

    private ActivityController<InfoActivity> reader(String section, int row) {
        MainActivity main = startMain();
        openSection(main, section);
        clickRow(list(main.findViewById(R.id.container)), row);
        // The reader is built from the intent that the row click started. It is returned as a
        // controller so tests can pause, stop and destroy it.
        return Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private InfoActivity open(int row) {
        return reader(KIN, row).get();
    }

    private static String body(Activity a) {
        return text(a.findViewById(R.id.pager), R.id.pray_text);
    }

    private void paid() {
        BillingClient.setOwnedForTest("orthodox_helper_ads_off", true);
        startNext(startMain(), MainActivity.class);
    }

    private static void tap(Activity a, int id, int times) {
        for (int i = 0; i < times; i++) a.findViewById(id).performClick();
        idle();
    }

    private static String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private String system() {
        ContentResolver r = app.getContentResolver();
        // Reports the system brightness as "<level> manual" or "<level> auto", where mode 0 means
        // manual; for example, level 40 with mode 1 gives "40 auto".
        return getInt(r, SCREEN_BRIGHTNESS, 0) + (getInt(r, SCREEN_BRIGHTNESS_MODE, 0) == 0 ? " manual" : " auto");
    }

    @Test
    public void fabMenuRestylesAndItHolds() {
        InfoActivity info = open(0);
        TextView t = info.findViewById(R.id.pray_text);
        // The menu is opened first so that its buttons can be tapped.
        info.<FloatingActionMenu>findViewById(R.id.fab_menu).getMenuButton().performClick();
        // Five decreases from the starting size stop at 14, and twenty increases stop at 32, so
        // the size is kept within that range.
        tap(info, R.id.fab_decrease_size, 5);
        assertEquals(14f, t.getTextSize(), 0);
        tap(info, R.id.fab_increase_size, 20);
        assertEquals(32f, t.getTextSize(), 0);
        Set<Typeface> fonts = new HashSet<>();
        // Four font taps give only three distinct typefaces, so the font choice cycles through
        // three.
        for (int i = 0; i < 4; i++) {
            tap(info, R.id.fab_change_font, 1);
            fonts.add(t.getTypeface());
        }
        assertEquals(3, fonts.size());
        // Each colour tap moves to the next theme: first white text on 0xFF212121, then black text
        // on white. A third tap gives a bitmap background.
        for (int[] theme : new int[][] {{-1, 0xFF212121}, {0xFF000000, -1}}) {
            tap(info, R.id.fab_change_color, 1);
            assertEquals(theme[0], t.getCurrentTextColor());
            assertEquals(theme[1], ((ColorDrawable) ((View) t.getParent()).getBackground()).getColor());
        }
        tap(info, R.id.fab_change_color, 1);
        // A reader opened afterwards takes the last size, font and background from the
        // preferences.
        t = open(1).findViewById(R.id.pray_text);
        assertEquals(32f, t.getTextSize(), 0);
        assertNotSame(Typeface.DEFAULT, t.getTypeface());
        assertTrue(((View) t.getParent()).getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void scrollOrSettingHidesFabMenu() {
        InfoActivity info = open(0);
        ScrollView v = info.findViewById(R.id.scroll_view);
        // Laying the scroll view out 60 pixels tall gives it room to scroll. The scroll-changed
        // event is dispatched by hand after each scrollTo.
        v.layout(0, 0, 300, 60);
        String seen = "";
        for (int y : new int[] {50, 45, 0}) {
            v.scrollTo(0, y);
            ReflectionHelpers.callInstanceMethod(v.getViewTreeObserver(), "dispatchOnScrollChanged");
            idle();
            seen += info.findViewById(R.id.fab_menu).getVisibility() + " ";
        }
        // Visibility 8 is GONE and 0 is VISIBLE. Scrolling down to 50 hides the menu, a small move
        // back up to 45 keeps it hidden, and reaching the top shows it again.
        assertEquals("8 8 0 ", seen);
        // With the hide preference set, a new reader starts with the menu gone.
        prefs.edit().putBoolean("pref_key_hide_fab", true).commit();
        assertEquals(View.GONE, open(0).findViewById(R.id.fab_menu).getVisibility());
    }

    @Test
    public void brightnessSetTillLeaving() {
        paid();
        ContentResolver r = app.getContentResolver();
        putInt(r, SCREEN_BRIGHTNESS, 100);
        putInt(r, SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL);
        ActivityController<InfoActivity> reader = reader(KIN, 0);
        // Moving the slider changes the system brightness at once, and the auto switch changes the
        // mode. Destroying the reader restores the earlier 100, manual.
        tap(reader.get(), R.id.fab_change_brightness, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        d.<SeekBar>findViewById(R.id.seekbar_brightness).setProgress(40);
        assertEquals("40 manual", system());
        d.findViewById(R.id.auto_brightness).performClick();
        assertEquals("40 auto", system());
        reader.pause().stop().destroy();
        assertEquals("100 manual", system());
        String seen = "";
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            // Each round touches the slider at x 60 of a 300-wide bar, which gives progress 42,
            // then presses cancel or OK and reopens the reader. After cancel the system stays at
            // 100 manual; after OK the new reader applies 42 again, in manual mode.
            reader = reader(KIN, 0);
            tap(reader.get(), R.id.fab_change_brightness, 1);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            SeekBar seekBar = dialog.findViewById(R.id.seekbar_brightness);
            seekBar.layout(0, 0, 300, 40);
            touch(seekBar, MotionEvent.ACTION_DOWN, 60, 20);
            touch(seekBar, MotionEvent.ACTION_UP, 60, 20);
            dialog.getButton(button).performClick();
            seen += seekBar.getProgress() + " ";
            reader.pause().stop().destroy();
            reader(KIN, 0);
            seen += system() + " ";
        }
        assertEquals("42 100 manual 42 42 manual ", seen);
    }

    @Test
    public void unpaidNamesAndBrightness() {
        // In the morning prayers section the names item is hidden; in the KIN section it is shown.
        // Without the purchase, tapping it opens only the full-version dialog.
        assertFalse(shadowOf(reader("Утренние молитвы", 0).get()).getOptionsMenu()
                .findItem(R.id.insert_names).isVisible());
        InfoActivity info = open(0);
        assertTrue(shadowOf(info).getOptionsMenu().findItem(R.id.insert_names).isVisible());
        shadowOf(info).clickMenuItem(R.id.insert_names);
        assertTrue(title().startsWith("Доступно"));
        // After eight brightness presses without the purchase, the latest dialog is the vote
        // prompt.
        tap(info, R.id.fab_change_brightness, 8);
        assertEquals(info.getString(R.string.dialog_vote), title());
    }

    @Test
    public void namesReplaceMarkers() {
        paid();
        InfoActivity info = open(1);
        shadowOf(info).clickMenuItem(R.id.insert_names);
        // The names screen is started for a result. It lists two rows, one for each sentence with
        // a marker, and each row has one field.
        Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity names = Robolectric.buildActivity(ReplacementsActivity.class, asked).setup().get();
        View save = names.findViewById(R.id.button_save);
        ViewGroup rows = ((View) save.getParent()).findViewById(R.id.container);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            assertEquals(1, row.<ViewGroup>findViewById(R.id.replace_table).getChildCount());
            row.<EditText>findViewById(R.id.replacement).setText(i == 0 ? "Ann" : "Petr");
        }
        save.performClick();
        shadowOf(info).receiveResult(asked, shadowOf(names).getResultCode(), null);
        String named = body(info);
        // No "(" may remain and the names must appear in order, so both markers were replaced.
        // Reopening the same prayer shows the same text, so the names were stored.
        assertTrue(named.matches("[^(]* Ann [^(]* Petr [^(]*"));
        assertEquals(named, body(open(1)));
    }

    private TextFormatter formatting(boolean on, boolean lines, boolean gaps, String spaces) {
        // Writes all four formatting preferences at once, then builds a TextFormatter that reads
        // them.
        prefs.edit().putBoolean("pref_key_enable_formatting", on).putBoolean("pref_key_sentence_new_line", lines)
                .putBoolean("pref_key_line_intervals", gaps).putString("pref_key_number_of_spaces", spaces).commit();
        return new TextFormatter(app);
    }

    @Test
    public void formattingAndItsRules() {
        paid();
        formatting(false, true, true, "2");
        String stored = body(open(0));
        formatting(true, true, true, "2");
        // With formatting on, new lines, gaps and two spaces, each ". " ends a line and is
        // followed by an indented empty line. For example, "A. B" becomes "  A.\n  \n  B\n  \n  ".
        assertEquals("  " + stored.replace(". ", ".\n  \n  ") + "\n  \n  ", body(open(0)));
        String txt = "Ch 3. «A. B» (c (d). e) f!  G?";
        // Here only "!  " breaks the line. The periods after "Ch 3", inside «» and inside the
        // parentheses do not, and "-1" spaces gives no indent.
        assertEquals(txt.replace("!  ", "!\n") + "\n", formatting(true, true, false, "-1").format(txt));
        // A request for 15 spaces indents by 10, and each existing line gets its own indent.
        assertEquals("          a\n          b", formatting(true, false, false, "15").format("a\nb"));
        // With formatting off, the text comes back unchanged whatever the other preferences hold.
        assertEquals(txt, formatting(false, true, true, "1").format(txt));
    }

    @Test
    public void nameReplacerRules() {
        // Text holding only these two parenthesised words counts as having no name markers.
        assertFalse(new NameReplacer("k", "(имени) (имярекущий)").hasNameReplacements());
        PrayerStore.getInstance().saveStrings("k", Arrays.asList("A", "", "P", "R"));
        // Saved strings fill the markers in order. The first "(имя)" takes A, "(имена)" takes the
        // empty string and stays as it was, the next "(имя)" takes P and "(имярек)" takes R.
        // "(имени)" is left as it is.
        assertEquals("A, (имена), P R (имени).",
                new NameReplacer("k", "").replace("(имя), (имена), (имя) (имярек) (имени)."));
        // Sentences are split at ". " and only those with markers are kept. The repeated "a (имя)"
        // is listed once, and the final sentence, which has no period after it, is not listed.
        assertEquals("[a (имя), b (имена) (имя)]",
                NameReplacer.findNameSentences("a (имя). b (имена) (имя). a (имя). c (имя)").toString());
    }

    @Test
    public void stylerRules() {
        TextView t = new TextView(app);
        // The view is given a parent because themes colour the parent's background.
        new FrameLayout(app).addView(t);
        prefs.edit().putString("pref_key_font", "4").putString("pref_key_text_size", "40").commit();
        // A stored size of 40 decreases to 39, and font index 4 is stored back as 1.
        new TextStyler(app, t).decreaseTextSize();
        assertEquals("39.0 1", t.getTextSize() + " " + prefs.getString("pref_key_font", ""));
        prefs.edit().putString("pref_key_day_night", "x").commit();
        // With an unknown day-night value, the stored size is not used: the next increase gives
        // 17, and the font is stored as 0.
        new TextStyler(app, t).increaseTextSize();
        assertEquals("17.0 0", t.getTextSize() + " " + prefs.getString("pref_key_font", ""));
    }
}
