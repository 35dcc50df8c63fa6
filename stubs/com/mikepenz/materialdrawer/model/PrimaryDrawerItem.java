package com.mikepenz.materialdrawer.model;

/**
 * Stand-in for the MaterialDrawer library's primary drawer item: a name, an identifier and the
 * colours the drawer draws it with.
 */
public class PrimaryDrawerItem {

    private String name;
    private int identifier = -1;
    /**
     * Defaults to false, while the library's items are selectable unless told otherwise.
     */
    private boolean selectable;
    /**
     * Fixed black defaults, where the library takes its colours from the theme.
     */
    private int textColor = 0xFF000000;
    private int selectedColor;
    private int selectedTextColor = 0xFF000000;

    public PrimaryDrawerItem() {
    }

    public PrimaryDrawerItem withName(String name) {
        this.name = name;
        return this;
    }

    public PrimaryDrawerItem withIdentifier(int identifier) {
        this.identifier = identifier;
        return this;
    }

    public PrimaryDrawerItem withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public PrimaryDrawerItem withSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public PrimaryDrawerItem withSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public PrimaryDrawerItem withSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public String getName() {
        return name;
    }

    public int getIdentifier() {
        return identifier;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }
}
