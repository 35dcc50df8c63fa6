/*
 * Lists user notes (OrderedInfo) with two row layouts: a single-line row when the item's note is
 * empty, and a two-line row with the note under the name otherwise. Each row's holder, kept in the
 * view tag, listens on the row's edit control. On a click it starts AddOwnActivity from the owning
 * fragment with the item under "data" and request code 4441, so the result comes back to that
 * fragment.
 */
package com.yarolegovich.orthodoxhelper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.AddOwnActivity;
import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.data.OrderedInfo;

import java.util.List;

/**
 * Адаптер для отображения списка пользовательских заметок в виде списка
 */
public class NoteAdapter extends ArrayAdapter<OrderedInfo> {

    /**
     * Held so the edit click can call startActivityForResult on the fragment itself, which makes
     * the fragment receive the result.
     */
    private Fragment fragment;

    public NoteAdapter(Context context, List<OrderedInfo> items, Fragment fragment) {
        super(context, 0, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(getLayoutResource(position), parent, false);
            holder = new NoteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        OrderedInfo item = getItem(position);
        holder.item = item;
        holder.mainText.setText(item.getName());
        String note = item.getNote();
        // getNote must not return null, here or in getItemViewType. The empty check mirrors the
        // view-type split, so subText is set only on two-line rows.
        if (!note.equals(""))
            holder.subText.setText(note);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item whose note is "" gets type 0 and the single-line layout, while any
        // non-empty note gives type 1.
        return getItem(position).getNote().equals("") ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * @return - layout id для элемента, зависящего от того, существует ли заметка для него
     */
    public int getLayoutResource(int position) {
        return getItemViewType(position) == 0 ?
                R.layout.list_item_single_editable :
                R.layout.list_item_two_lines_editable;
    }

    /**
     * ViewHolder для оптимизации получения ссылок на элементы view в {@link #getView(int, android.view.View, android.view.ViewGroup)}
     */
    private class NoteViewHolder implements View.OnClickListener {

        TextView mainText;
        TextView subText;
        private OrderedInfo item;

        public NoteViewHolder(View view) {
            subText = (TextView) view.findViewById(R.id.sub_text);
            mainText = (TextView) view.findViewById(R.id.main_text);
            view.findViewById(R.id.edit).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(fragment.getActivity(), AddOwnActivity.class);
            intent.putExtra("data", item);
            fragment.startActivityForResult(intent, 4441);
        }
    }
}
