/*
 * Info model with a mutable position for ordered lists and an optional free-text note. The
 * position starts equal to the id.
 */
package com.yarolegovich.orthodoxhelper.data;

import com.yarolegovich.orthodoxhelper.base.PositionedItem;

public class OrderedInfo extends InfoModel implements PositionedItem {

    private int order;
    private String note;

    public OrderedInfo(int mId, String mName, String mDescription) {
        super(mId, mName, mDescription);
        // Until setPosition is called, an item with id 7 sorts at position 7.
        this.order = mId;
    }

    @Override
    public int getPosition() {
        return order;
    }

    @Override
    public void setPosition(int position) {
        this.order = position;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches only other OrderedInfo objects with the same id. Order and note are ignored.
        return obj != null
                && obj instanceof OrderedInfo
                && mId == ((OrderedInfo) obj).mId;
    }

    @Override
    public String toString() {
        return super.toString() + "; order: "+order;
    }

}
