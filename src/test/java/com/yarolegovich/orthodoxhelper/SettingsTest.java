/*
 * Covers the settings and about screens, the holiday reminder alarm and its notification, and the
 * purchase paths. Settings and about are preference fragments held in R.id.container of activities
 * started from drawer items. open() walks that path, and click() taps rows in the fragment's list
 * by preference key. Where alarms or holidays depend on the time, the clock is fixed through
 * Joda's DateTimeUtils, and tearDown() returns it to the system clock for later tests.
 */
package com.yarolegovich.orthodoxhelper;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.exception.BillingClient;
import com.yarolegovich.orthodoxhelper.util.PremiumManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;


import static com.yarolegovich.orthodoxhelper.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @After
    public void tearDown() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    private static PreferenceFragment open(MainActivity main, String item, Class<? extends Activity> type) {
        openSection(main, item);
        // The drawer item starts an activity of the given type, and the fragment is the one in its
        // R.id.container.
        return (PreferenceFragment) startNext(main, type).getFragmentManager().findFragmentById(R.id.container);
    }

    private static void click(PreferenceFragment fragment, String key) {
        var rows = list(fragment.getView());
        for (int i = 0; i < rows.getCount(); i++) {
            // Every row with the key is clicked, not only the first.
            if (key.equals(((Preference) rows.getItemAtPosition(i)).getKey())) clickRow(rows, i);
        }
    }

    private static InfoActivity read(MainActivity main, String category) {
        openSection(main, category);
        // Opens the section's first prayer in a reader.
        clickRow(list(main.findViewById(R.id.container)), 0);
        return startNext(main, InfoActivity.class);
    }

    private static void assertNight(TextView text) {
        // The night theme as it appears both in the picker row and in the reader: white text on
        // 0xFF212121.
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
        assertEquals(0xFF212121, ((ColorDrawable) ((View) text.getParent()).getBackground()).getColor());
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The reminder's text on a day of 2024, or null. */
    private static String remindOn(int month, int day) {
        // The clock is fixed at 13:00 on that day. Notifications are cleared first, so only what
        // this call posts is read.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, month, day, 13, 0).getMillis());
        var app = RuntimeEnvironment.getApplication();
        var nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // The receiver is called directly with an empty intent, so only the fixed clock decides
        // what it posts.
        new HollidayBroadcastReceiver().onReceive(app, new Intent());
        var posted = shadowOf(nm).getAllNotifications();
        return posted.isEmpty() ? null : "" + posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void settingsShowChoicesPickColoursAndLockFormatting() {
        var main = startMain();
        var settings = open(main, "Настройки", SettingsActivity.class);
        var size = (ListPreference) settings.findPreference("pref_key_text_size");
        var font = (ListPreference) settings.findPreference("pref_key_font");
        // Summaries show the current value, the size as its number and the font as its entry name,
        // and they follow setValue at once.
        assertEquals("16", size.getSummary());
        assertEquals("Обычный", font.getSummary());
        size.setValue("20");
        font.setValue("2");
        assertEquals("20", size.getSummary());
        assertEquals("DejaVu Serif", font.getSummary());
        var formatting = settings.findPreference("pref_key_enable_formatting");
        // Without the purchase, formatting is disabled and its summary says it needs the full
        // version.
        assertFalse(formatting.isEnabled());
        assertEquals("ДОСТУПНО В ПОЛНОЙ ВЕРСИИ", formatting.getSummary());

        click(settings, "pref_key_day_night");
        var picker = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The day-night picker offers four themes and draws each row in its own theme; row 1 is
        // night.
        assertEquals(4, picker.getCount());
        var night = picker.getAdapter().getView(1, null, picker);
        assertEquals("Ночной", text(night, R.id.main_text));
        assertNight(night.findViewById(R.id.main_text));
        shadowOf(picker).performItemClick(1);
        idle();

        // Picking night applies to a reader opened afterwards.
        assertNight(read(main, "Утренние молитвы").findViewById(R.id.pray_text));
    }

    @Test
    public void holidaySwitchSetsAndCancelsDailyAlarm() {
        // The clock is fixed at 9:30, before 13:00, so the first alarm falls at 13:00 the same day
        // and repeats every INTERVAL_DAY.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 3, 5, 9, 30).getMillis());
        var settings = open(startMain(), "Настройки", SettingsActivity.class);
        var alarms = shadowOf((AlarmManager) settings.getActivity().getSystemService(Context.ALARM_SERVICE));

        click(settings, "pref_key_holliday");
        var alarm = alarms.peekNextScheduledAlarm();
        assertEquals(new DateTime(2024, 3, 5, 13, 0).getMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(HollidayBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Turning the switch off again leaves no scheduled alarm.
        click(settings, "pref_key_holliday");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderNamesTodaysHolidaysSingleOrRangeOverNewYear() {
        // The fast's range crosses the new year. Its first day, days on both sides of the new
        // year, and its last day all name the fast.
        for (int[] day : new int[][]{{11, 28}, {12, 31}, {1, 1}, {1, 6}}) {
            assertEquals("Рождественский пост", remindOn(day[0], day[1]));
        }
        // The day before the range and a day with no holiday post nothing, and the day after the
        // fast names the feast instead.
        assertNull(remindOn(11, 27));
        assertNull(remindOn(3, 5));
        assertEquals("Рождество Христово", remindOn(1, 7));
    }

    @Test
    public void aboutShowsVersionTextsAndLinks() {
        var about = open(startMain(), "О программе", AboutActivity.class);
        // The version row's summary is the app's version name.
        assertEquals("2.4.9", about.findPreference("pref_key_version").getSummary());
        click(about, "pref_key_free_s");
        assertTrue(message().startsWith("В приложении использовано свободное"));
        click(about, "pref_key_sites");
        assertTrue(message().startsWith("Календарь церковных праздников"));
        // The rate and community items each start a view intent, and both are checked among the
        // activity's started intents.
        click(about, "pref_key_rate");
        click(about, "pref_key_orthobreath");
        for (String url : new String[]{"http://community.example/group", "market://details?id=com.yarolegovich.orthodoxhelper"}) {
            Intent view = shadowOf(about.getActivity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " " + url, view.getAction() + " " + view.getDataString());
        }
    }

    @Test
    public void buyButtonReachesBillingAndStaysUnpaid() {
        var info = read(startMain(), "Молитвы о близких");
        // Without the purchase, the names item opens the full-version dialog, and its positive
        // button starts the purchase flow.
        shadowOf(info).clickMenuItem(R.id.insert_names);
        idle();
        var dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Доступно в полной версии", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        var flows = ShadowLog.getLogsForTag("BillingClient");
        // Exactly one purchase flow is logged under the BillingClient tag. An unpaid result leaves
        // ads on and the reader open.
        assertEquals(1, flows.size());
        assertEquals("purchase flow for orthodox_helper_ads_off: unpaid", flows.get(0).msg);
        assertFalse(PremiumManager.isAdsOff(info));
        assertFalse(info.isFinishing());
    }

    @Test
    public void whatsNewOnFirstStartAndOwnedPurchaseUnlocks() {
        startMain();
        // The first start shows the what's-new message, and the next start shows no dialog.
        assertTrue(message().startsWith("Новое в версии 2.4.9"));
        ShadowAlertDialog.reset();
        // With the purchase owned, MainActivity finishes and starts a new MainActivity. Settings
        // opened after that are in full-version form: formatting is enabled and has no summary.
        BillingClient.setOwnedForTest("orthodox_helper_ads_off", true);
        var main = startMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        var settings = open(startMain(), "Настройки", SettingsActivity.class);
        var formatting = settings.findPreference("pref_key_enable_formatting");
        assertTrue(formatting.isEnabled());
        assertNull(formatting.getSummary());
    }

    @Test
    public void votePromptAsksAfterSevenCountsAndStopsWhenDeclined() {
        var brightness = read(startMain(), "Утренние молитвы").findViewById(R.id.fab_change_brightness);
        // ShadowAlertDialog.reset() each round means a non-null latest dialog was shown by that
        // press. Only press 8 shows the vote prompt, and after it is declined presses 9 to 16
        // never show it again.
        for (int i = 1; i <= 16; i++) {
            ShadowAlertDialog.reset();
            brightness.performClick();
            idle();
            var dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("click " + i, i == 8, dialog != null);
            if (dialog != null) dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        }
    }
}
