/*
 * Adapter for a theme picker list. Each row takes its label from the themes string array and its
 * colours from applyTo of the Theme constant at the same index.
 */
package com.yarolegovich.orthodoxhelper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.data.Theme;

/**
 * One row per Theme, each shown in its own colours; the row index is the stored theme index.
 */
public class ColorPickerAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return Theme.values().length;
    }

    @Override
    public Theme getItem(int position) {
        return Theme.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Text and theme are applied on every call, whether the
        // row is new or reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_color, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.main_text);
        // The themes array needs an entry for every Theme value, in the same order. Otherwise this
        // index goes out of range or puts the wrong label on a row.
        text.setText(parent.getResources().getStringArray(R.array.themes)[position]);
        getItem(position).applyTo(text);
        return convertView;
    }
}
