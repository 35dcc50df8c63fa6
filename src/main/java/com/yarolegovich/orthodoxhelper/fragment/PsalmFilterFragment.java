/*
 * Shows a spinner with an "all" entry followed by twenty kathisma entries, with a
 * PsalterListFragment of psalms from the PSALM table below it. Position 0 lists every psalm, and
 * position n lists psalms whose KAT_ID equals n. The full list is added at start only when the
 * holder has no child fragment. After that, each spinner selection runs a new query and replaces
 * the child. The host MainActivity's shadow is hidden for this fragment's lifetime.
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
import com.yarolegovich.orthodoxhelper.data.Psalm;
import com.yarolegovich.orthodoxhelper.data.CursorMappers.PsalmMapper;

import java.util.ArrayList;
import java.util.List;

public class PsalmFilterFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Set in onCreateView before the spinner listener is attached, so onItemSelected can query it.
     */
    OrthodoxDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_spinner_sorter, container, false);

        MainActivity activity = (MainActivity)getActivity();
        // Set to GONE here and restored to VISIBLE in onDestroy().
        activity.setShadowVisibility(View.GONE);
        database = OrthodoxDatabase.getInstance(activity);

        // Builds 21 entries: index 0 is the R.string.all label, and indices 1 to 20 format
        // R.string.kathisma with i. This makes a spinner position equal to the KAT_ID it selects.
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.all));
        for (int i = 1; i <= 20; i++) {
            names.add(getString(R.string.kathisma, i));
        }

        Spinner spinner = (Spinner)root.findViewById(R.id.spinner_filter);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.item_spinner,
                                                            android.R.id.text1, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        FragmentManager fragMan = getChildFragmentManager();
        // Adds the unfiltered list only when the holder is empty, for example not after a restored
        // child fragment.
        if(fragMan.findFragmentById(R.id.holliday_fragmentHolder) == null) {
            PsalterListFragment fragment = PsalterListFragment.newInstance(
                    database.query(
                            "SELECT * FROM PSALM"
                            , new PsalmMapper()));
            fragMan.beginTransaction().replace(R.id.holliday_fragmentHolder, fragment).commit();
        }

        spinner.setOnItemSelectedListener(this);

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        List<Psalm> psalms;
        // Position 0 means no filter; any other position is used directly as KAT_ID, so position 5
        // queries KAT_ID == 5.
        if(position != 0) {
            psalms = database.query("SELECT * FROM PSALM WHERE KAT_ID == " + position
                        , new PsalmMapper());
        }else{
            psalms = database.query("SELECT * FROM PSALM"
                        , new PsalmMapper());
        }
        // A new list fragment replaces the current one on every selection, including the spinner's
        // initial report of position 0.
        PsalterListFragment fragment = PsalterListFragment.newInstance(psalms);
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
        super.onDestroy();
        ((MainActivity)getActivity()).setShadowVisibility(View.VISIBLE);
    }
}
