package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the Clans FloatingActionButton library's menu: a vertical column of the buttons
 * inflated inside it, hidden until the menu button added below them is tapped.
 */
public class FloatingActionMenu extends LinearLayout {

    private FloatingActionButton menuButton;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menuButton = new FloatingActionButton(getContext());
        // A text label, where the library's menu button shows an icon.
        menuButton.setText("Меню");
        menuButton.setOnClickListener(v -> {
            if (opened) {
                close(true);
            } else {
                open();
            }
        });
        setItemsVisibility(View.GONE);
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Closes the menu. */
    public void close(boolean animate) {
        opened = false;
        setItemsVisibility(View.GONE);
    }

    /** Shows the menu button. */
    public void showMenuButton(boolean animate) {
        setVisibility(View.VISIBLE);
    }

    /** Closes the menu and hides the menu button. */
    public void hideMenuButton(boolean animate) {
        close(animate);
        setVisibility(View.GONE);
    }

    public FloatingActionButton getMenuButton() {
        return menuButton;
    }

    private void open() {
        opened = true;
        setItemsVisibility(View.VISIBLE);
    }

    private void setItemsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(visibility);
            }
        }
    }
}
