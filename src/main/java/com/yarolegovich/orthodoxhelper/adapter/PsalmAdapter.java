/*
 * Lists psalms by name, each with a star icon for its favourite flag. Rows are bound through a
 * PsalmViewHolder kept in the view tag. The holder is the star's listener: it flips the flag on
 * its bound Psalm, redraws the star and stores the change through OrthodoxDatabase under "PSALM"
 * with the psalm's id and position.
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
import com.yarolegovich.orthodoxhelper.data.Psalm;

import java.util.List;

public class PsalmAdapter extends ArrayAdapter<Psalm> {

    public PsalmAdapter(Context context, List<Psalm> psalms) {
        // Resource 0 is never used by ArrayAdapter, since getView inflates list_item_psalm itself.
        super(context, 0, psalms);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PsalmViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_psalm, parent, false);
            holder = new PsalmViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PsalmViewHolder) convertView.getTag();
        }
        Psalm psalm = getItem(position);
        // Reset on each bind so that a recycled row's star click acts on the psalm now shown
        // there.
        holder.psalm = psalm;
        holder.nameView.setText(psalm.getName());
        if (psalm.getFavourite()) {
            holder.starButton.setImageResource(R.drawable.yellow_star_large);
        } else {
            holder.starButton.setImageResource(R.drawable.grey_star_large);
        }
        return convertView;
    }

    private class PsalmViewHolder implements View.OnClickListener {

        ImageView starButton;
        TextView nameView;
        private Psalm psalm;

        public PsalmViewHolder(View view) {
            starButton = (ImageView) view.findViewById(R.id.star_button);
            nameView = (TextView) view.findViewById(R.id.psalm_name);
            starButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            OrthodoxDatabase database = OrthodoxDatabase.getInstance(getContext());
            // The flag is flipped before the icon and database updates so both use the new state.
            // The icon changes at once without rebinding the list.
            psalm.setFavourite(!psalm.getFavourite());
            if (psalm.getFavourite()) {
                starButton.setImageResource(R.drawable.yellow_star_large);
            } else {
                starButton.setImageResource(R.drawable.grey_star_large);
            }
            database.updateFavouriteById("PSALM", psalm.getId(), psalm.getPosition());
        }
    }
}
