/*
 * Shows the prayers marked as favourite, from the PRAY table, in a list the user can sort.
 * onCreate loads and orders them and numbers them from 1. When the base class reports a new order,
 * onOrderChanged re-sorts, refreshes the adapter and writes every position back to the database.
 * Tapping a prayer opens InfoActivity with the whole list and the tapped index.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.yarolegovich.orthodoxhelper.InfoActivity;
import com.yarolegovich.orthodoxhelper.adapter.CategoryAdapter;
import com.yarolegovich.orthodoxhelper.base.SortableListFragment;
import com.yarolegovich.orthodoxhelper.core.ItemOrderComparator;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.data.CursorMappers;
import com.yarolegovich.orthodoxhelper.data.Prayer;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class PrayerListFragment extends SortableListFragment<Prayer> {

    private List<Prayer> prayers;

    @Override
    protected ArrayAdapter<Prayer> createAdapter(List<Prayer> dataSet) {
        return new CategoryAdapter(getActivity(), dataSet);
    }

    @Override
    protected void onOrderChanged() {
        Collections.sort(prayers, new ItemOrderComparator());
        adapter.notifyDataSetChanged();
        OrthodoxDatabase orthodoxDatabase = OrthodoxDatabase.getInstance(getActivity());
        // Writes each prayer's position, not only the moved one's, since one move can shift the
        // positions of many rows.
        for (Prayer prayer : prayers) {
            orthodoxDatabase.updateFavouriteById("PRAY", prayer.getId(), prayer.getPosition());
        }
    }

    @Override
    protected void onItemSelected(int position, Prayer prayer) {
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("pray name", prayer.getName());
        intent.putExtra("pray_objects", (Serializable) prayers);
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prayers = OrthodoxDatabase.getInstance(getActivity())
                .query("SELECT * FROM PRAY WHERE FAVOURITE != 0", new CursorMappers.PrayerMapper());
        Collections.sort(prayers, new ItemOrderComparator());
        // Renumbers from 1 after sorting: three prayers get positions 1, 2 and 3 in their sorted
        // order, whatever they held before. The query above keeps only rows whose FAVOURITE is
        // non-zero, and these positions are what onOrderChanged passes to updateFavouriteById.
        for (int i = 0; i < prayers.size(); i++) {
            prayers.get(i).setPosition(i + 1);
        }
    }

    @Override
    protected List<Prayer> getItems() {
        return prayers;
    }
}
