/*
 * Shared static helpers for the Robolectric tests. reset() clears process-wide state before each
 * test, and startMain() and startNext() build activities the way the app chains them. The
 * remaining helpers find views, click rows and send raw touches, and most of them idle the main
 * looper so posted work finishes before the test checks anything. All tests run in one process, so
 * singletons survive from one test to the next unless reset() runs first.
 */
package com.yarolegovich.orthodoxhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.squareup.otto.Bus;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.exception.BillingClient;
import com.yarolegovich.orthodoxhelper.state.BusProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: start screens as the app joins them, and work them as a user would. */
final class Screens {

    private Screens() {
    }

    /** Forgets what an earlier test left in the process: the database singleton, bus and purchases. */
    static void reset() throws Exception {
        // The cached database instance is set to null through reflection, so the next access opens
        // a new database.
        Field instance = OrthodoxDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        // Emptying the shared bus's handler map drops the handlers that earlier tests registered,
        // so they stop receiving events.
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(BusProvider.getInstance())).clear();
        BillingClient.setOwnedForTest("orthodox_helper_ads_off", false);
    }

    static MainActivity startMain() {
        // setup() takes the activity through create, start and resume. Any dialog shown on start
        // is then dismissed, so tests begin on the bare screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        return activity;
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs the tasks posted to the main looper that are due.
        ShadowLooper.idleMainLooper();
    }

    static void openSection(MainActivity activity, String name) {
        ListView drawer = activity.findViewById(android.R.id.content).findViewWithTag("drawer");
        for (int i = 0; i < drawer.getCount(); i++) {
            // Items are matched by their shown name. The first match is clicked with a row view
            // built by the adapter, as a tap would click it.
            if (((PrimaryDrawerItem) drawer.getItemAtPosition(i)).getName().equals(name)) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                idle();
                return;
            }
        }
        // An unknown name fails the test rather than doing nothing.
        throw new AssertionError("no drawer item " + name);
    }

    /** The visible list under the given view (the section's list). */
    static ListView list(View root) {
        // Returns the first view under root that has android.R.id.list, or null if there is none.
        return root.findViewById(android.R.id.list);
    }

    static void clickRow(ListView list, int position) {
        // position serves as both the list position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both now, and the meta state is 0. The event is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void swipe(View view, float fromX, float toX) {
        // Both points are at y 100, so only the horizontal distance varies.
        touch(view, MotionEvent.ACTION_DOWN, fromX, 100);
        touch(view, MotionEvent.ACTION_UP, toX, 100);
        idle();
    }
}
