/*
 * Builds primary navigation drawer items that share text colors resolved from the app's colour
 * resources. The one-argument form makes a plain item. The two-argument form builds on it and adds
 * an identifier and selection styling.
 */
package com.yarolegovich.orthodoxhelper.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.yarolegovich.orthodoxhelper.R;

public class DrawerItemFactory {

    private int secondaryTextColor;
    private int primaryTextColor;

    /**
     * Both colours are resolved once here, so every item made by this factory reuses the same
     * values.
     */
    public DrawerItemFactory(Context context) {
        secondaryTextColor = ContextCompat.getColor(context, R.color.secondaryText);
        primaryTextColor = ContextCompat.getColor(context, R.color.primaryText);
    }

    public PrimaryDrawerItem createItem(String name) {
        return new PrimaryDrawerItem().withName(name).withTextColor(primaryTextColor);
    }

    /**
     * The selected item's highlight uses the secondary text colour, and its text keeps the primary
     * colour.
     */
    public PrimaryDrawerItem createItem(String name, int id) {
        return createItem(name)
                .withIdentifier(id)
                .withSelectedColor(secondaryTextColor)
                .withSelectedTextColor(primaryTextColor)
                .withSelectable(true);
    }
}
