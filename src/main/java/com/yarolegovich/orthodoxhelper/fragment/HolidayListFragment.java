/*
 * Lists a given set of holidays, with a name and description per row, and opens the detail screen
 * for a tapped one. The list arrives through newInstance as a serializable argument and is
 * restored in onCreate, so createAdapter and onItemPicked see a null list until onCreate has run.
 * On a tap it queries the whole HOLLIDAY table and hands that list, plus the tapped item's index,
 * to InfoActivity.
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
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.data.CursorMappers;
import com.yarolegovich.orthodoxhelper.data.InfoModel;

import java.io.Serializable;
import java.util.List;

public class HolidayListFragment extends SimpleListFragment {

    private List<InfoModel> holidays;

    public static HolidayListFragment newInstance(List<InfoModel> holidays) {
        Bundle args = new Bundle();
        // The cast means the List passed in must itself be Serializable, or a ClassCastException
        // is thrown here.
        args.putSerializable("holiday", (Serializable) holidays);
        HolidayListFragment fragment = new HolidayListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new GenericAdapter<>(getActivity(), holidays, R.layout.list_item_two_lines,
                new GenericAdapter.ViewBinder<InfoModel>() {
                    @Override
                    public void bind(View listItem, InfoModel dataItem, int position) {
                        ((TextView) listItem.findViewById(R.id.main_text)).setText(dataItem.getName());
                        ((TextView) listItem.findViewById(R.id.sub_text)).setText(dataItem.getDescription());
                    }
                });
    }

    @Override
    protected void onItemPicked(int position) {
        InfoModel item = holidays.get(position);
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("pray name", item.getName());
        // The detail screen gets every holiday from the table, not just the shown subset. indexOf
        // finds the tapped item in it through InfoModel's equality and yields -1 when no row
        // matches.
        List<InfoModel> dataSet = OrthodoxDatabase.getInstance(getActivity())
                .query("SELECT * FROM HOLLIDAY",
                        new CursorMappers.InfoMapper());
        intent.putExtra("pray_objects", (Serializable) dataSet);
        intent.putExtra("pray_object_index", dataSet.indexOf(item));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holidays = (List<InfoModel>) getArguments().getSerializable("holiday");
    }
}
