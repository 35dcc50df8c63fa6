package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MaterialDrawer library's drawer: a list panel laid over the activity's
 * content with a dimming scrim behind it; tapping a row selects it, closes the drawer and
 * tells the listener.
 */
public class Drawer {

    private final List<PrimaryDrawerItem> items = new ArrayList<>();
    private final View scrim;
    private final ListView panel;
    private final ItemAdapter adapter = new ItemAdapter();
    private OnItemClickListener listener;
    private int selection = -1;

    /**
     * Lays its own scrim and list over the activity's content view. The library builds its drawer
     * through DrawerBuilder, usually inside a DrawerLayout.
     */
    public Drawer(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);

        scrim = new View(activity);
        scrim.setBackgroundColor(0x66000000);
        scrim.setOnClickListener(v -> close());
        scrim.setVisibility(View.GONE);
        content.addView(scrim, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        panel = new ListView(activity);
        panel.setBackgroundColor(Color.WHITE);
        panel.setTag("drawer");
        panel.setAdapter(adapter);
        panel.setOnItemClickListener((parent, view, position, id) -> onRowClick(position));
        panel.setVisibility(View.GONE);
        content.addView(panel, new FrameLayout.LayoutParams(
                dp(activity.getResources(), 280), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
    }

    public void addItem(PrimaryDrawerItem item) {
        items.add(item);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appears at once, while the library's drawer slides in and can also be dragged open from the
     * screen edge.
     */
    public void open() {
        scrim.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        scrim.bringToFront();
        panel.bringToFront();
    }

    public void close() {
        scrim.setVisibility(View.GONE);
        panel.setVisibility(View.GONE);
    }

    public void setSelection(int position) {
        selection = position;
        adapter.notifyDataSetChanged();
    }

    private void onRowClick(int position) {
        PrimaryDrawerItem item = items.get(position);
        if (item.isSelectable()) {
            setSelection(position);
        }
        close();
        if (listener != null) {
            listener.onItemClick(position, item);
        }
    }

    private static int dp(android.content.res.Resources res, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, res.getDisplayMetrics());
    }

    public interface OnItemClickListener {
        void onItemClick(int position, PrimaryDrawerItem item);
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PrimaryDrawerItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView
                    ? (TextView) convertView : new TextView(parent.getContext());
            int padding = dp(parent.getResources(), 16);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            PrimaryDrawerItem item = items.get(position);
            row.setText(item.getName());
            if (item.isSelectable() && position == selection) {
                row.setBackgroundColor(item.getSelectedColor());
                row.setTextColor(item.getSelectedTextColor());
            } else {
                row.setBackground(null);
                row.setTextColor(item.getTextColor());
            }
            return row;
        }
    }
}
