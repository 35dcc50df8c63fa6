/*
 * Shows the favourite psalms from the PSALM table in a list the user can sort, mirroring the
 * prayer list. onCreate loads, sorts and numbers them from 1. onOrderChanged re-sorts after a
 * reorder, refreshes the adapter and stores each psalm's position. A tap opens InfoActivity with
 * the full list and the tapped index.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.yarolegovich.orthodoxhelper.InfoActivity;
import com.yarolegovich.orthodoxhelper.adapter.PsalmAdapter;
import com.yarolegovich.orthodoxhelper.base.SortableListFragment;
import com.yarolegovich.orthodoxhelper.core.ItemOrderComparator;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.data.CursorMappers;
import com.yarolegovich.orthodoxhelper.data.Psalm;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PsalmListFragment extends SortableListFragment<Psalm> {

    private List<Psalm> psalms;

    @Override
    protected ArrayAdapter<Psalm> createAdapter(List<Psalm> dataSet) {
        return new PsalmAdapter(getActivity(), psalms);
    }

    @Override
    protected void onOrderChanged() {
        Collections.sort(psalms, new ItemOrderComparator());
        adapter.notifyDataSetChanged();
        OrthodoxDatabase orthodoxDatabase = OrthodoxDatabase.getInstance(getActivity());
        // Every psalm's position is written back, since a single move can shift the positions of
        // all psalms between its old and new place.
        for (Psalm psalm : psalms) {
            orthodoxDatabase.updateFavouriteById("PSALM", psalm.getId(), psalm.getPosition());
        }
    }

    @Override
    protected void onItemSelected(int position, Psalm psalm) {
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("pray name", psalm.getName());
        // The whole sorted list goes along, with position as the tapped psalm's index within it.
        intent.putExtra("pray_objects", (Serializable) psalms);
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        psalms = OrthodoxDatabase.getInstance(getActivity())
                .query("SELECT * FROM PSALM WHERE FAVOURITE != 0", new CursorMappers.PsalmMapper());
        Collections.sort(psalms, new ItemOrderComparator());
        // Positions start at 1: four psalms get 1 to 4 in sorted order.
        for (int i = 0; i < psalms.size(); i++) {
            psalms.get(i).setPosition(i + 1);
        }
    }

    @Override
    protected List<Psalm> getItems() {
        return psalms;
    }
}
