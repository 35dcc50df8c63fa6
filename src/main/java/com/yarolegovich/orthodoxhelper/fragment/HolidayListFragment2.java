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
public class HolidayListFragment2 extends SimpleListFragment {

    private List<Psalm> holidays;

    public static HolidayListFragment2 newInstance(List<Psalm> holliday) {
        Bundle args = new Bundle();
        args.putSerializable("holiday", (Serializable) holliday);
        HolidayListFragment2 fragment = new HolidayListFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new PsalmAdapter(getActivity(), holidays);
    }

    @Override
    protected void onItemPicked(int position) {
        // position indexes holidays, so the adapter must show this list in the same order.
        Psalm holliday = holidays.get(position);
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("data", holliday);
        intent.putExtra("pray_objects", (Serializable) holidays);
        intent.putExtra("pray_object_index", position);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "holiday" must match newInstance. createAdapter reads this field, so it must be
        // set first.
        holidays = (List<Psalm>)getArguments().getSerializable("holiday");
    }
}
