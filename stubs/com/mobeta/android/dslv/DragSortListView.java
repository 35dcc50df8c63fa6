package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Stand-in for the DragSortListView library's list: a plain ListView that hands a drop made
 * through its DragSortController on to its drop listener.
 */
public class DragSortListView extends ListView {

    private DropListener dropListener;
    private DragSortController controller;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener l) {
        this.dropListener = l;
    }

    public void setFloatViewManager(DragSortController controller) {
        // Only stored, and this stub never reads it, unlike the library's list, which uses it for
        // its floating view.
        this.controller = controller;
    }

    void dropItem(int from, int to) {
        if (dropListener != null) {
            dropListener.drop(from, to);
        }
    }

    public interface DropListener {
        void drop(int from, int to);
    }
}
