/*
 * Shows the prayers of one category. newInstance puts the list in the arguments, onCreate reads it
 * back into prayers, and both createAdapter and onItemPicked use that field. Picking a row sends
 * the whole list and the row's index, so InfoActivity opens on that prayer and can page through
 * the rest.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.yarolegovich.orthodoxhelper.InfoActivity;
import com.yarolegovich.orthodoxhelper.adapter.CategoryAdapter;
import com.yarolegovich.orthodoxhelper.base.SimpleListFragment;
import com.yarolegovich.orthodoxhelper.data.InfoModel;
import com.yarolegovich.orthodoxhelper.data.Prayer;

import java.io.Serializable;
import java.util.List;

/**
 * Lists Prayer items through CategoryAdapter. Picking one opens InfoActivity at that position.
 */
public class CategoryListFragment extends SimpleListFragment {

    /**
     * Set in onCreate from the arguments; null until then.
     */
    private List<Prayer> prayers;

    public static CategoryListFragment newInstance(List<Prayer> prayers) {
        Bundle args = new Bundle();
        // The list must be Serializable at run time, or this cast throws ClassCastException.
        args.putSerializable("data", (Serializable) prayers);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter createAdapter() {
        // Reads prayers, so it relies on onCreate having run first.
        return new CategoryAdapter(getActivity(), prayers);
    }

    @Override
    protected void onItemPicked(int position) {
        // position is the row index, so CategoryAdapter must show prayers in the order of this
        // list.
        Prayer prayer = prayers.get(position);
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        // "data" gets an InfoModel built from the Prayer's id, name and text. "pray_objects"
        // carries the Prayer list itself.
        intent.putExtra("data", new InfoModel(prayer.getId(), prayer.getName(), prayer.getDescription()));
        intent.putExtra("pray_objects", (Serializable) prayers);
        // InfoActivity starts at this index in "pray_objects", so index and list must come from
        // the same list.
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "data" must match the one used in newInstance.
        prayers = (List<Prayer>)getArguments().getSerializable("data");
    }
}
