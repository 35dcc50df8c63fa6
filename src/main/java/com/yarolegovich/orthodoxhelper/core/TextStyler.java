/*
 * Styles a fixed set of TextViews with a font, a text size and a day/night Theme, each kept as a
 * string in default shared preferences. The constructor reads the three values, loads the
 * typefaces and applies all three. The public methods step one value and reapply it. Each apply
 * writes the value back, wrapped into range for font and theme.
 */
package com.yarolegovich.orthodoxhelper.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.R;
import com.yarolegovich.orthodoxhelper.data.Theme;

import java.util.ArrayList;
import java.util.List;

public class TextStyler {

    private List<Typeface> typefaces;
    private TextView[] textViews;

    private int textSize;
    private int fontIndex;
    private int dayNightIndex;

    private SharedPreferences prefs;

    public TextStyler(Context context, TextView... textViews) {
        this.textViews = textViews;
        this.typefaces = new ArrayList<>();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A value that fails to parse resets all three settings to their defaults, not just the
        // bad one.
        try {
            this.fontIndex = Integer.parseInt(prefs.getString("pref_key_font", "0"));
            this.textSize = Integer.parseInt(prefs.getString("pref_key_text_size", "16"));
            this.dayNightIndex =
                    Integer.parseInt(prefs.getString("pref_key_day_night", "0"));
        } catch (Exception e) {
            fontIndex = 0;
            textSize = 16;
            dayNightIndex = 0;
        }
        loadFonts(context);
        applyDisplaySettings();
        applyTextSize();
    }

    /**
     * Loads one typeface per entry of font_values, in the same order, so fontIndex indexes this
     * list. "default" maps to Typeface.DEFAULT and other names load from assets/fonts. This must
     * run before applyFont, which divides by the list size.
     */
    private void loadFonts(Context context) {
        String[] fontNames = context.getResources()
                .getStringArray(R.array.font_values);
        for (String name : fontNames) {
            if (!name.equals("default"))
                typefaces.add(Typeface.createFromAsset(context.getAssets(),
                        "fonts/" + name));
            else
                typefaces.add(Typeface.DEFAULT);
        }
        applyFont();
    }

    private void applyTextSize() {
        for (TextView t : textViews) {
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        prefs.edit()
                .putString("pref_key_text_size", String.valueOf(textSize))
                .apply();
    }

    private void applyFont() {
        // Wraps the index: with three fonts, an index of 3 becomes 0, and 0 is also what gets
        // stored.
        int currentFontIndex = this.fontIndex % typefaces.size();
        for (TextView t : textViews) {
            t.setTypeface(typefaces.get(currentFontIndex));
        }
        prefs.edit()
                .putString("pref_key_font", String.valueOf(currentFontIndex))
                .apply();
    }

    private void applyDayNightMode() {
        // Wraps the index over the Theme values the same way as the font index.
        int currentTheme = this.dayNightIndex % Theme.values().length;
        Theme theme = Theme.values()[currentTheme];
        for (TextView t : textViews) {
            theme.applyTo(t);
        }
        prefs.edit()
                .putString("pref_key_day_night", String.valueOf(currentTheme))
                .apply();
    }

    private void applyDisplaySettings() {
        applyDayNightMode();
    }

    public void cycleDayNight() {
        this.dayNightIndex++;
        applyDayNightMode();
    }

    public void increaseTextSize() {
        // The size stays between 14 and 32 sp when changed here, but the value read at start is
        // not clamped.
        if (textSize < 32) {
            textSize++;
            applyTextSize();
        }
    }

    public void decreaseTextSize() {
        if (textSize > 14) {
            textSize--;
            applyTextSize();
        }
    }

    public void cycleFont() {
        this.fontIndex++;
        applyFont();
    }
}
