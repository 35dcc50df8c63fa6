/*
 * Base for fragments that show a plain list. onCreateView inflates fragment_list, takes the
 * adapter from the subclass and routes the ListView's item clicks back to this fragment. Each
 * click reaches onItemPicked with only the row position, so the subclass maps that position to its
 * own data.
 */
package com.yarolegovich.orthodoxhelper.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yarolegovich.orthodoxhelper.R;

public abstract class SimpleListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);

        ArrayAdapter adapter = createAdapter();
        ListView listView = (ListView) root.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        return root;
    }

    protected abstract ArrayAdapter createAdapter();

    protected abstract void onItemPicked(int position);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemPicked(position);
    }
}
