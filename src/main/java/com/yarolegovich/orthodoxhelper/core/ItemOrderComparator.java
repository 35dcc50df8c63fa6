/*
 * Orders items by ascending position, returning a negative value when the first item has the
 * smaller position.
 */
package com.yarolegovich.orthodoxhelper.core;

import com.yarolegovich.orthodoxhelper.base.PositionedItem;

import java.util.Comparator;

public class ItemOrderComparator implements Comparator<PositionedItem> {
    @Override
    public int compare(PositionedItem first, PositionedItem second) {
        return first.getPosition() - second.getPosition();
    }
}
