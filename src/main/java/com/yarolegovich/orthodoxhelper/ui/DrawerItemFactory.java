package com.yarolegovich.orthodoxhelper.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.mikepenz.materialdrawer.d.f;
import com.yarolegovich.orthodoxhelper.R;

public class DrawerItemFactory {

    private int secondaryTextColor;
    private int primaryTextColor;

    /**
     * Both colors are resolved once here, so items created later keep these values.
     */
    public DrawerItemFactory(Context context) {
        secondaryTextColor = ContextCompat.getColor(context, R.color.secondaryText);
        primaryTextColor = ContextCompat.getColor(context, R.color.primaryText);
    }

    public f createItem(String name) {
        return new f().a(name).c(primaryTextColor);
    }

    /**
     * Builds on the one-argument overload, so both kinds of item get the same name and
     * primary-color setup.
     */
    public f createItem(String name, int id) {
        return createItem(name)
                .b(id)
                .d(secondaryTextColor)
                .e(primaryTextColor)
                .b(true);
    }
}
