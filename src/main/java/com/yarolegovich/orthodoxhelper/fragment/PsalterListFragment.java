/*
 * Shows a list of psalms. newInstance puts the list in the arguments, onCreate reads it back, and
 * both createAdapter and onItemPicked use that field. A pick sends the chosen Psalm, the whole
 * list and its index to InfoActivity, which opens on that psalm and pages through the rest.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.yarolegovich.orthodoxhelper.InfoActivity;
import com.yarolegovich.orthodoxhelper.adapter.PsalmAdapter;
import com.yarolegovich.orthodoxhelper.base.SimpleListFragment;
import com.yarolegovich.orthodoxhelper.data.Psalm;

import java.io.Serializable;
import java.util.List;

/**
 * Lists Psalm items through PsalmAdapter. PsalmFilterFragment fills it with the psalm query
 * results.
 */
public class PsalterListFragment extends SimpleListFragment {

    private List<Psalm> psalms;

    public static PsalterListFragment newInstance(List<Psalm> psalms) {
        Bundle args = new Bundle();
        // The key is "holiday" even though it holds psalms; it only has to match onCreate. The
        // list must be Serializable at run time, or this cast throws ClassCastException.
        args.putSerializable("holiday", (Serializable) psalms);
        PsalterListFragment fragment = new PsalterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new PsalmAdapter(getActivity(), psalms);
    }

    @Override
    protected void onItemPicked(int position) {
        // position indexes psalms, so the adapter must show this list in the same order.
        Psalm psalm = psalms.get(position);
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        // The Psalm is put in whole, while CategoryListFragment builds an InfoModel for the same
        // key.
        intent.putExtra("data", psalm);
        intent.putExtra("pray_objects", (Serializable) psalms);
        // Must be an index into the list just put in "pray_objects".
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "holiday" must match newInstance. createAdapter reads this field, so it must be
        // set first.
        psalms = (List<Psalm>)getArguments().getSerializable("holiday");
    }
}
