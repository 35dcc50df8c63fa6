package com.mikepenz.materialdrawer.d;

/**
 * Stand-in for the MaterialDrawer library's primary drawer item: a name, an identifier and the
 * colours the drawer draws it with.
 */
public class f {

    private String name;
    private int identifier = -1;
    private boolean selectable;
    private int textColor = 0xFF000000;
    private int selectedColor;
    private int selectedTextColor = 0xFF000000;

    public f() {
    }

    public f a(String name) {
        this.name = name;
        return this;
    }

    public f b(int identifier) {
        this.identifier = identifier;
        return this;
    }

    public f c(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public f d(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    public f e(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public f b(boolean selectable) {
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
