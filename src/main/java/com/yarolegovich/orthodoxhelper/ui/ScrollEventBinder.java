/*
 * Turns the scroll direction of a view into FabVisibilityEvent posts on the shared bus. Scrolling
 * up posts true and scrolling down posts false.
 */
package com.yarolegovich.orthodoxhelper.ui;

import android.view.View;

import com.yarolegovich.orthodoxhelper.state.FabVisibilityEvent;
import com.yarolegovich.orthodoxhelper.state.BusProvider;

public class ScrollEventBinder implements ScrollListener.Listener {

    private static final String TAG = ScrollEventBinder.class.getSimpleName();

    /**
     * Each call registers a new ScrollListener, and each listener keeps its own last scroll
     * position for that view.
     */
    public static void attach(View view) {
        view.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollListener(view, new ScrollEventBinder())
        );
    }

    @Override
    public void onScrollUp(int scrollY) {
        BusProvider.getInstance().post(new FabVisibilityEvent(true));
    }

    @Override
    public void onScrollDown(int scrollY) {
        BusProvider.getInstance().post(new FabVisibilityEvent(false));
    }
}
