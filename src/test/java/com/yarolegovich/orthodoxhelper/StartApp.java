/*
 * Builds MainActivity under Robolectric, prints the visible texts of its newest dialog and
 * dismisses it, then prints and draws the activity's window to a PNG, once before and once after
 * handing it the home menu item. start sets that order, while show and printTexts only read the
 * view tree and keep no state.
 */
package com.yarolegovich.orthodoxhelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does: MainActivity under Robolectric. Prints the texts on the screen
 * and writes pictures of it to target/main.png and, with the drawer open, target/main-drawer.png.
 * Run with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // setup() drives the activity through creation until it is resumed and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so their views exist before
        // anything is read.
        ShadowLooper.idleMainLooper();
        System.out.println("== dialog");
        // A dialog must be showing by now: with none, getLatestDialog gives null and this line
        // throws.
        printTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().dismiss();
        show(activity, "target/main.png");
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        ShadowLooper.idleMainLooper();
        show(activity, "target/main-drawer.png");
    }

    private static void show(MainActivity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + file);
        printTexts(root);
        // Sized to the laid-out decor view. createBitmap throws if either side is zero, so the
        // window must already have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // Stops at any view that is invisible or gone, which skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
