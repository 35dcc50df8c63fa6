/*
 * Base for list screens whose rows, items carrying an ordering position, can be reordered by
 * long-press drag. onCreateView builds the adapter from getItems and wires the drag controller,
 * the empty view and an optional floating button. Each drop rewrites the positions of the affected
 * items and then calls onOrderChanged. Row taps go to onItemSelected and button taps to
 * onFabClicked.
 */
package com.yarolegovich.orthodoxhelper.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.yarolegovich.orthodoxhelper.R;

import java.util.List;

public abstract class SortableListFragment<T extends PositionedItem> extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, DragSortListView.DropListener {

    private static final String TAG = SortableListFragment.class.getSimpleName();

    protected ArrayAdapter<T> adapter;

    /**
     * Subclasses return true to show the floating button, which is hidden by default; its clicks
     * reach onFabClicked.
     */
    protected boolean hasFab() {
        return false;
    }

    protected void onFabClicked() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sortable_list, container, false);

        DragSortListView listView = (DragSortListView) root.findViewById(android.R.id.list);

        adapter = createAdapter(getItems());
        listView.setOnItemClickListener(this);
        listView.setDropListener(this);
        listView.setAdapter(adapter);

        DragSortController sortController = new DragSortController(listView);
        sortController.setBackgroundColor(Color.WHITE);
        sortController.setDragInitMode(DragSortController.ON_LONG_PRESS);
        listView.setFloatViewManager(sortController);
        listView.setOnTouchListener(sortController);

        listView.setEmptyView((TextView) root.findViewById(android.R.id.empty));

        if (hasFab()) {
            FloatingActionButton fab = (FloatingActionButton) root.findViewById(R.id.fab);
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(this);
        }
        return root;
    }

    protected abstract void onOrderChanged();

    protected abstract ArrayAdapter<T> createAdapter(List<T> items);

    protected abstract void onItemSelected(int position, T item);

    @Override
    public void drop(int from, int to) {
        // Dropping a row on its own place changes nothing and does not call onOrderChanged.
        if (from != to) {

            Log.d(TAG, "DROPPED FROM: " + from + " TO: " + to);
            T toDrop = adapter.getItem(from);

            // Shift the positions of the items between the old and the new place
            if (from > to) {
                for (int i = to; i < from; i++) {
                    T p = adapter.getItem(i);
                    Log.d(TAG, "Change " + p.getPosition() + " to " + (p.getPosition() + 1));
                    p.setPosition(p.getPosition() + 1);
                }
            } else {
                for (int i = from + 1; i <= to; i++) {
                    T p = adapter.getItem(i);
                    Log.d(TAG, "Change " + p.getPosition() + " to " + (p.getPosition() - 1));
                    p.setPosition(p.getPosition() - 1);
                }
            }

            Log.d(TAG, "Change " + toDrop.getPosition() + " to " + (toDrop.getPosition() + 1));
            // The new position is always to + 1, whatever the old one was, so the numbering relies
            // on positions running one above list indices.
            toDrop.setPosition(to + 1);

            onOrderChanged();
        }
    }

    protected abstract List<T> getItems();

    @Override
    public void onClick(View v) {
        onFabClicked();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItems is called again on each click, so its list must index items the same way the
        // adapter rows do.
        onItemSelected(position, getItems().get(position));
    }
}
