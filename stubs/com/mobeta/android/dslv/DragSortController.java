package com.mobeta.android.dslv;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;

/**
 * Stand-in for the DragSortListView library's controller: picks a row up on touch down or long
 * press, highlights it, and on release tells the list where it was dropped.
 */
public class DragSortController implements View.OnTouchListener {

    public static final int ON_DOWN = 0;
    public static final int ON_LONG_PRESS = 2;

    private final DragSortListView listView;
    private final Runnable pickUpTask = this::pickUp;
    private int mode = ON_DOWN;
    private int dragColor;
    private boolean dragging;
    private int from = AdapterView.INVALID_POSITION;
    private View draggedRow;
    private Drawable oldBackground;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    /** Sets the drag-start mode: ON_DOWN or ON_LONG_PRESS. */
    public void setDragInitMode(int mode) {
        this.mode = mode;
    }

    /** Sets the background colour of the row being dragged. */
    public void setBackgroundColor(int color) {
        this.dragColor = color;
    }

    /**
     * Nothing floats under the finger: the row is only recoloured in place, and the drop goes to
     * the row under the release point. The library drags a floating copy of the row and shifts the
     * other rows as it moves.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            listView.removeCallbacks(pickUpTask);
            dragging = false;
            from = listView.pointToPosition((int) event.getX(), (int) event.getY());
            if (from != AdapterView.INVALID_POSITION) {
                if (mode == ON_LONG_PRESS) {
                    listView.postDelayed(pickUpTask, ViewConfiguration.getLongPressTimeout());
                } else {
                    pickUp();
                }
            }
            return dragging;
        }
        if (action == MotionEvent.ACTION_UP && dragging) {
            int to = listView.pointToPosition((int) event.getX(), (int) event.getY());
            if (to == AdapterView.INVALID_POSITION) {
                to = isBelowLastRow(event.getY()) ? listView.getCount() - 1 : 0;
            }
            endDrag();
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            listView.onTouchEvent(cancel);
            cancel.recycle();
            listView.dropItem(from, to);
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listView.removeCallbacks(pickUpTask);
            if (dragging) {
                endDrag();
                return true;
            }
            return false;
        }
        return dragging;
    }

    private void pickUp() {
        draggedRow = listView.getChildAt(from - listView.getFirstVisiblePosition());
        if (draggedRow != null) {
            oldBackground = draggedRow.getBackground();
            draggedRow.setBackgroundColor(dragColor);
        }
        dragging = true;
    }

    private void endDrag() {
        if (draggedRow != null) {
            draggedRow.setBackground(oldBackground);
        }
        draggedRow = null;
        oldBackground = null;
        dragging = false;
    }

    private boolean isBelowLastRow(float y) {
        int childCount = listView.getChildCount();
        if (childCount == 0) {
            return false;
        }
        return y > listView.getChildAt(childCount - 1).getBottom();
    }
}
