/*
 * Edits or creates a user-written entry held in the PrayerStore singleton, with fields for name,
 * note and text. newInstance passes the entry as a serializable argument. onCreateView takes it,
 * or asks the store for a fresh one when none was given, and records in editing which case
 * applies. Saving copies the three fields back into the entry and either replaces or adds it; the
 * remove menu item deletes from the store only an entry being edited. Both paths end the activity
 * with RESULT_OK.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.core.PrayerStore;
import com.yarolegovich.orthodoxhelper.data.OrderedInfo;

public class AddOwnFragment extends Fragment implements View.OnClickListener {

    private EditText nameField;
    private EditText additionalInfoField;
    private EditText textField;

    /**
     * The entry on screen; this same object is written back to the store on save.
     */
    private OrderedInfo item;

    /**
     * True only when an entry was passed in. It decides between replaceItem and addItem, and
     * whether remove touches the store.
     */
    private boolean editing;

    public static AddOwnFragment newInstance(OrderedInfo item) {
        AddOwnFragment fragment = new AddOwnFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_own, container, false);
        item = (OrderedInfo) getArguments().getSerializable("data");
        // A null argument, as from newInstance(null), means a new entry.
        if (item == null) {
            item = PrayerStore.getInstance().newItem();
        } else {
            editing = true;
        }
        Log.d("data", String.valueOf(item));
        nameField = (EditText) root.findViewById(R.id.name);
        additionalInfoField = (EditText) root.findViewById(R.id.additional_info);
        textField = (EditText) root.findViewById(R.id.text);
        nameField.setText(item.getName());
        textField.setText(item.getDescription());
        additionalInfoField.setText(item.getNote());
        root.findViewById(R.id.button_save).setOnClickListener(this);
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_own, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d("data", item.getItemId() + " == " + editing);
        switch (item.getItemId()) {
            case R.id.remove:
                // A new entry was never added, so remove just closes the screen and the entry is
                // dropped.
                if (editing) {
                    PrayerStore.getInstance().removeItem(this.item);
                }
                PrayerStore.getInstance().logItems();
                Activity activity = getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        PrayerStore store = PrayerStore.getInstance();
        // Field text is copied into item before the store call, so replaceItem and addItem receive
        // the edited values.
        item.setName(nameField.getText().toString());
        item.setNote(additionalInfoField.getText().toString());
        item.setDescription(textField.getText().toString());
        if (editing) {
            store.replaceItem(item);
        } else {
            store.addItem(item);
        }
        PrayerStore.getInstance().logItems();
        Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
