/*
 * The list, the adapter and the reorder handler all work on PrayerStore's list, and each change is
 * shown through notifyDataSetChanged. getItems sorts that list and renumbers its positions.
 * onOrderChanged re-sorts it after a drag and saves it. A result from AddOwnActivity makes
 * getItems run again. Picking a row passes the whole sorted list to InfoActivity.
 */
package com.yarolegovich.orthodoxhelper.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.yarolegovich.orthodoxhelper.AddOwnActivity;
import com.yarolegovich.orthodoxhelper.InfoActivity;
import com.yarolegovich.orthodoxhelper.adapter.NoteAdapter;
import com.yarolegovich.orthodoxhelper.base.SortableListFragment;
import com.yarolegovich.orthodoxhelper.core.ItemOrderComparator;
import com.yarolegovich.orthodoxhelper.core.PrayerStore;
import com.yarolegovich.orthodoxhelper.data.OrderedInfo;
import com.yarolegovich.orthodoxhelper.util.PremiumManager;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Lists the store's own prayers, kept in position order, with an add button.
 */
public class AddedListFragment  extends SortableListFragment<OrderedInfo>{
    @Override
    protected boolean hasFab() {
        return true;
    }

    /**
     * Request code 4441 must match the one checked in onActivityResult.
     */
    @Override
    protected void onFabClicked() {
        // Adding is open only when PremiumManager reports ads off. Otherwise the tap goes to
        // checkVotePrompt and AddOwnActivity is not started.
        if (PremiumManager.isAdsOff(getActivity())){
            Intent intent = new Intent(getActivity(), AddOwnActivity.class);
            startActivityForResult(intent, 4441);
        }
        else {
            PremiumManager.checkVotePrompt(getActivity());
        }

    }

    @Override
    protected ArrayAdapter<OrderedInfo> createAdapter(List<OrderedInfo> items) {
        return new NoteAdapter(getActivity(), items, this);
    }

    /**
     * Re-sorts the store's shared list in place, so the adapter shows the new order, and saves it.
     */
    @Override
    protected void onOrderChanged() {
        // This sort uses the positions as the drag left them and does not renumber them, so gaps
        // stay until getItems next runs.
        Collections.sort(PrayerStore.getInstance().getItems(), new ItemOrderComparator());
        adapter.notifyDataSetChanged();
        // Saved after the sort, so the stored list keeps the new order.
        PrayerStore.getInstance().saveItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or unrelated result leaves the list as it was.
        if (requestCode == 4441 && resultCode == Activity.RESULT_OK){
            // replaceItem moves an edited item to the list's end: getItems() sorts it back.
            getItems();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The extras carry the whole sorted list, so idx indexes into that same order. The cast needs
     * the list from PrayerStore to be serializable.
     */
    @Override
    protected void onItemSelected(int idx, OrderedInfo item){
        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("pray name", item.getName());
        intent.putExtra("pray_objects", (Serializable) getItems());
        intent.putExtra("pray_object_index", idx);
        startActivity(intent);
    }


    /**
     * Sorts the store's live list and renumbers it 1..n to close gaps. For example, positions 2, 5
     * and 9 become 1, 2 and 3.
     */
    @Override
    protected List<OrderedInfo> getItems() {
        List<OrderedInfo> items = PrayerStore.getInstance().getItems();
        Collections.sort(items, new ItemOrderComparator());
        for (int i = 0; i < items.size(); ++i){
            // Positions start at 1, not 0.
            items.get(i).setPosition(i + 1);
        }
        return items;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to the screen, so changes made to the list while it was away are
        // shown.
        adapter.notifyDataSetChanged();
    }
}
