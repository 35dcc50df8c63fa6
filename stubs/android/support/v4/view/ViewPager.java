package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's ViewPager: shows the current page's fragment inside itself
 * (through the adapter) and turns a horizontal swipe into a move to the next or previous page.
 */
public class ViewPager extends FrameLayout {

    private static final int SWIPE_SLOP_FACTOR = 4;

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int currentItem;
    private float downX;
    private float downY;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            adapter.showPage(this, 0);
        }
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        int clamped = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (clamped == currentItem) {
            return;
        }
        currentItem = clamped;
        adapter.showPage(this, clamped);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(clamped);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean swiped = false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            // A swipe counts only on release, past four touch slops and more horizontal than
            // vertical. The library's pager follows the finger while dragging and settles with an
            // animation.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * SWIPE_SLOP_FACTOR;
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                swiped = true;
                swipe(dx < 0 ? currentItem + 1 : currentItem - 1);
            }
        }
        boolean handled = super.dispatchTouchEvent(ev);
        return swiped || handled;
    }

    private void swipe(int target) {
        List<OnPageChangeListener> copy = new ArrayList<>(listeners);
        for (OnPageChangeListener listener : copy) {
            // Reports dragging, one zero-offset scroll and then idle, skipping the settling state
            // (2) that the library reports.
            listener.onPageScrollStateChanged(1);
            listener.onPageScrolled(currentItem, 0f, 0);
        }
        setCurrentItem(target);
        for (OnPageChangeListener listener : copy) {
            listener.onPageScrollStateChanged(0);
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** A page was selected. */
        void onPageSelected(int position);

        /** Scroll state changed: 0 idle, 1 dragging. */
        void onPageScrollStateChanged(int state);
    }
}
