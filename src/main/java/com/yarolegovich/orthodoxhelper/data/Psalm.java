package com.yarolegovich.orthodoxhelper.data;

import com.yarolegovich.orthodoxhelper.base.PositionedItem;

/**
 * Psalm model with a favourite flag and a position code, kept in step the same way as in Prayer.
 */
public class Psalm extends InfoModel implements PositionedItem {

    /**
     * Starts at 0. PsalmMapper sets it from the FAVOURITE column.
     */
    private int favouriteCode;
    private boolean favourite;

    public Psalm(int mId, String mName, String mDescription, boolean favourite) {
        super(mId, mName, mDescription);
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
        // Resets the position to 1 for a favourite or 0 otherwise, replacing any value set through
        // setPosition.
        favouriteCode = favourite ? 1 : 0;
    }

    public boolean getFavourite() {
        return favourite;
    }

}
