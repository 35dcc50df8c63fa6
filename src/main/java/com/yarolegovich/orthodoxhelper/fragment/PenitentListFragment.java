/*
 * Lists InfoModel entries by name and opens InfoActivity for the one tapped. The list travels
 * serialized in the arguments and is restored in onCreate. The same list backs both the adapter
 * rows and the position lookup in onItemPicked, so a row position always indexes the matching
 * entry.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.InfoActivity;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.adapter.GenericAdapter;
import com.yarolegovich.orthodoxhelper.base.SimpleListFragment;
import com.yarolegovich.orthodoxhelper.data.InfoModel;

import java.io.Serializable;
import java.util.List;

public class PenitentListFragment extends SimpleListFragment {

    /**
     * Restored from the arguments in onCreate; both the adapter and onItemPicked index into this
     * one list.
     */
    private List<InfoModel> penitents;

    public static PenitentListFragment newInstance(List<InfoModel> penitents) {
        Bundle args = new Bundle();
        // The cast requires the list implementation to be Serializable, such as ArrayList.
        args.putSerializable("penitent", (Serializable) penitents);
        PenitentListFragment fragment = new PenitentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new GenericAdapter<InfoModel>(getActivity()
                , penitents
                , R.layout.list_item_single_text
                , new GenericAdapter.ViewBinder<InfoModel>() {
            @Override
            public void bind(View view, InfoModel item, int position) {
                ((TextView) view.findViewById(R.id.main_text))
                        .setText(item.getName());
            }
        });
    }

    @Override
    protected void onItemPicked(int position) {
        InfoModel penitent = penitents.get(position);
        // Sends the picked item together with the whole list and its index, under the same key
        // names that PrayPagerFragment reads from its arguments.
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("data", penitent);
        intent.putExtra("pray_objects", (Serializable) penitents);
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        penitents = (List<InfoModel>) getArguments().getSerializable("penitent");
    }
}
