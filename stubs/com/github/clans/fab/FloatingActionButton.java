package com.github.clans.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the Clans FloatingActionButton library's button: a plain round orange button
 * with white text.
 */
public class FloatingActionButton extends Button {

    private static final int PRESSED_COLOR = 0xFFE65100;
    private static final int NORMAL_COLOR = 0xFFFF8F00;

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Every button gets fixed orange ovals and white text, ignoring colour and icon attributes,
     * which the library reads from its fab_ attributes.
     */
    private void init() {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, oval(PRESSED_COLOR));
        background.addState(new int[0], oval(NORMAL_COLOR));
        setBackground(background);
        setTextColor(Color.WHITE);
        setAllCaps(false);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
