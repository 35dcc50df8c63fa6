/*
 * Shows a spinner of holiday group names supplied by the caller, with a child list of holidays
 * read from the HOLLIDAY table below it. The first list shows rows with ID 1, and it is added only
 * when the holder has no child fragment. Each spinner selection then runs a new query and replaces
 * that child. The host MainActivity's shadow is hidden in onCreateView and shown again in
 * onDestroy.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.yarolegovich.orthodoxhelper.MainActivity;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.data.CursorMappers.InfoPairMapper;

import java.util.ArrayList;
import java.util.List;

public class HolidayFilterFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Set in onCreateView before the spinner listener is attached, so it is ready by the time
     * onItemSelected runs a query.
     */
    OrthodoxDatabase database;

    public static HolidayFilterFragment newInstance(List<String> names) {
        Bundle args = new Bundle();
        // The list is cast to ArrayList because Bundle stores only that type, so callers must pass
        // an ArrayList or this cast throws ClassCastException.
        args.putStringArrayList("names", (ArrayList<String>) names);
        HolidayFilterFragment fragment = new HolidayFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_spinner_sorter, container, false);
        database = OrthodoxDatabase.getInstance(getActivity());
        ((MainActivity)getActivity()).setShadowVisibility(View.GONE);

        // Spinner position i stands for HOLLIDAY rows with ID i+1, so the order of these names
        // decides which rows each entry shows.
        List<String> names = getArguments().getStringArrayList("names");
        assert names != null;
        Spinner spinner = (Spinner)root.findViewById(R.id.spinner_filter);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner,
                                                            android.R.id.text1, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        FragmentManager fragMan = getChildFragmentManager();
        // Skips the initial list when the child manager already holds a fragment in the holder,
        // for example one restored after recreation.
        if(fragMan.findFragmentById(R.id.holliday_fragmentHolder) == null) {
            HolidayListFragment fragment = HolidayListFragment
                    .newInstance(database.query("SELECT * FROM HOLLIDAY WHERE ID == 1",
                            new InfoPairMapper("NAME", "DATE")));
            fragMan.beginTransaction().replace(R.id.holliday_fragmentHolder, fragment).commit();
        }

        // Attached after the first list is committed; when the spinner reports its starting
        // position 0, onItemSelected queries ID 1 again and replaces the list.
        spinner.setOnItemSelectedListener(this);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Converts the zero-based position to a row ID by adding one: position 0 queries ID 1, and
        // position 3 queries ID 4. The query runs on every selection.
        HolidayListFragment fragment = HolidayListFragment
                .newInstance(database.query("SELECT * FROM HOLLIDAY WHERE ID ==" + (position+1)
                        , new InfoPairMapper("NAME", "DATE")));
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.holliday_fragmentHolder, fragment)
                .commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDestroy() {
        // Undoes the GONE set in onCreateView once this fragment is destroyed.
        super.onDestroy();
        ((MainActivity)getActivity()).setShadowVisibility(View.VISIBLE);
    }
}
