/*
 * Adapts any list to rows of a single layout, inflated only when no recycled view is offered.
 * Filling each row is left wholly to the caller's ViewBinder, which receives the view, the item
 * and the position.
 */
package com.yarolegovich.orthodoxhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class GenericAdapter<T> extends ArrayAdapter<T> {

    private ViewBinder<T> binder;
    private int layoutResId;

    public GenericAdapter(Context context, List<T> items, int layoutResId, ViewBinder<T> binder) {
        super(context, 0, items);
        this.layoutResId = layoutResId;
        this.binder = binder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        // Called on recycled views too, so the binder gets rows still holding an earlier item's
        // content.
        binder.bind(convertView, getItem(position), position);
        return convertView;
    }

    public interface ViewBinder<T> {

        void bind(View view, T item, int position);
    }
}
