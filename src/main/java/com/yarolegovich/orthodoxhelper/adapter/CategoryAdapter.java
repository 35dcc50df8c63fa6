/*
 * Lists prayers, each row showing the name, the getToWhom text and a star icon for the favourite
 * flag. getView fills rows through a CategoryViewHolder stored in the row's tag. The holder is the
 * star's click listener: it flips the flag on its bound Prayer, redraws the star and saves the
 * change through OrthodoxDatabase under "PRAY".
 */
package com.yarolegovich.orthodoxhelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.core.OrthodoxDatabase;
import com.yarolegovich.orthodoxhelper.data.Prayer;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Prayer> {

    public CategoryAdapter(Context context, List<Prayer> prayers) {
        // Layout resource 0 is passed because getView is overridden and inflates
        // list_item_category itself, so ArrayAdapter never uses it.
        super(context, 0, prayers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_category, parent, false);
            holder = new CategoryViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        Prayer prayer = getItem(position);
        // The prayer is rebound on every call so that, after a view is recycled for another
        // position, the star click acts on the prayer now shown in that row.
        holder.prayer = prayer;
        holder.mainText.setText(prayer.getName());
        holder.subText.setText(prayer.getToWhom());
        if (prayer.getFavourite()) {
            holder.starButton.setImageResource(R.drawable.yellow_star_large);
        } else {
            holder.starButton.setImageResource(R.drawable.grey_star_large);
        }
        return convertView;
    }

    private class CategoryViewHolder implements View.OnClickListener {

        TextView mainText;
        TextView subText;
        ImageView starButton;
        private Prayer prayer;

        public CategoryViewHolder(View view) {
            subText = (TextView) view.findViewById(R.id.sub_text);
            mainText = (TextView) view.findViewById(R.id.main_text);
            starButton = (ImageView) view.findViewById(R.id.star_button);
            starButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            OrthodoxDatabase database = OrthodoxDatabase.getInstance(getContext());
            // The in-memory flag is flipped first, so the icon choice and the database write below
            // both see the new value.
            prayer.setFavourite(!prayer.getFavourite());
            if (prayer.getFavourite()) {
                starButton.setImageResource(R.drawable.yellow_star_large);
            } else {
                starButton.setImageResource(R.drawable.grey_star_large);
            }
            database.updateFavouriteById("PRAY",
                    prayer.getId(), prayer.getPosition());
        }
    }
}
