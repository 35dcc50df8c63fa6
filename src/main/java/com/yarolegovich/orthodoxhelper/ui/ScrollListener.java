/*
 * Compares each new vertical scroll offset of a view with the previous one and reports the
 * direction to a Listener.
 */
package com.yarolegovich.orthodoxhelper.ui;

import android.view.View;
import android.view.ViewTreeObserver;

public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private View view;
    /**
     * Starts at 0, so the first positive reading counts as a downward scroll.
     */
    private int lastScrollY;

    private Listener listener;

    public ScrollListener(View view, Listener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onScrollChanged() {
        int scrollY = view.getScrollY();
        // Negative offsets are ignored entirely and leave lastScrollY unchanged.
        if (scrollY >= 0) {
            // Any increase, even by one pixel, reports down. For example, going from 100 to 95
            // reports nothing but still stores 95.
            if (scrollY > lastScrollY) {
                listener.onScrollDown(scrollY);
            } else if (Math.abs(scrollY - lastScrollY) > 10) {
                // upward scrolls are only reported past a small threshold
                listener.onScrollUp(scrollY);
            }
            lastScrollY = scrollY;
        }
    }

    public interface Listener {

        void onScrollDown(int scrollY);

        void onScrollUp(int scrollY);
    }
}
