/*
 * Lets list items report and change an integer ordering position.
 */
package com.yarolegovich.orthodoxhelper.base;

public interface PositionedItem {

    int getPosition();

    void setPosition(int position);
}
