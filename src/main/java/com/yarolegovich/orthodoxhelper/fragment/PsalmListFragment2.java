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
public class PsalmListFragment2 extends SimpleListFragment {

    private List<Prayer> psalms;

    public static PsalmListFragment2 newInstance(List<Prayer> psalms) {
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) psalms);
        PsalmListFragment2 fragment = new PsalmListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new CategoryAdapter(getActivity(), psalms);
    }

    @Override
    protected void onItemPicked(int position) {
        Prayer psalm = psalms.get(position);
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        // "data" gets an InfoModel built from the Prayer's id, name and text. "pray_objects"
        // carries the Prayer list itself.
        intent.putExtra("data", new InfoModel(psalm.getId(), psalm.getName(), psalm.getDescription()));
        intent.putExtra("pray_objects", (Serializable) psalms);
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "data" must match the one used in newInstance.
        psalms = (List<Prayer>)getArguments().getSerializable("data");
    }
}
