/*
 * Prayer model holding the addressee, a favourite flag, and a position code that doubles as the
 * favourite marker.
 */
package com.yarolegovich.orthodoxhelper.data;

import com.yarolegovich.orthodoxhelper.base.PositionedItem;

public class Prayer extends InfoModel implements PositionedItem {

    /**
     * The constructor does not set the position, so it stays 0 until setPosition or setFavourite
     * is called.
     */
    private int favouriteCode;
    private String toWhom;
    private boolean favourite;

    public Prayer(int id, String name, String description, String toWhom, boolean favourite) {
        super(id, name, description);
        this.toWhom = toWhom;
        this.favourite = favourite;
    }

    @Override
    public int getPosition() {
        return favouriteCode;
    }

    @Override
    public void setPosition(int position) {
        favouriteCode = position;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        // Overwrites any earlier position with 1 or 0, to match the new flag.
        favouriteCode = favourite ? 1 : 0;
    }

    public boolean getFavourite() {
        return favourite;
    }

    public String getToWhom() {
        return toWhom;
    }

}
