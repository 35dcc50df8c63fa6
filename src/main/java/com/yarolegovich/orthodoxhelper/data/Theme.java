/*
 * Reading themes, each of which sets the text colour of a TextView and the background of that
 * view's direct parent. Three themes use solid colours, and OLD_PAPER uses a drawable.
 */
package com.yarolegovich.orthodoxhelper.data;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.yarolegovich.orthodoxhelper.R;

public enum  Theme {

    STANDARD {
        @Override
        public void applyTo(TextView textView) {
            textView.setTextColor(Color.parseColor("#212121"));
            getParentView(textView).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    },

    NIGHT_MODE {
        @Override
        public void applyTo(TextView textView) {
            // Swaps STANDARD's text and background colours.
            textView.setTextColor(Color.parseColor("#FFFFFFFF"));
            getParentView(textView).setBackgroundColor(Color.parseColor("#212121"));
        }
    },

    BLACK_ON_WHITE {
        @Override
        public void applyTo(TextView textView) {
            textView.setTextColor(Color.parseColor("#000000"));
            getParentView(textView).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        }
    },

    OLD_PAPER {
        @Override
        public void applyTo(TextView textView) {
            textView.setTextColor(Color.parseColor("#212121"));
            // Sets a drawable resource as the background instead of a solid colour.
            getParentView(textView).setBackgroundResource(R.drawable.old_paper);
        }
    };

    public abstract void applyTo(TextView textView);

    /**
     * The parent is cast to View, so applyTo needs the TextView to be attached inside a parent
     * View.
     */
    private static View getParentView(View textView) {
        return (View) textView.getParent();
    }

}
