/*
 * Reformats text for display according to four settings read once from the default shared
 * preferences when the object is built: a master switch, a line break after each sentence, a blank
 * line between sentences, and an indent width. format applies its steps in a fixed order: sentence
 * breaking, then blank-line spacing, then indentation. The spacing step finds the breaks that
 * sentence breaking has just inserted. With the master switch off, the input is returned unchanged
 * and the other settings are ignored.
 */
package com.yarolegovich.orthodoxhelper.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.List;

public class TextFormatter {

    private final List<Character> sentenceEnders = Arrays.asList('.', '!', '?');

    private boolean formattingEnabled;
    private boolean newLineAfterSentence;
    private boolean lineIntervals;
    private int indentSpaces;

    public TextFormatter(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        formattingEnabled = sp.getBoolean("pref_key_enable_formatting", false);
        try {
            String spacesStr = sp.getString("pref_key_number_of_spaces", "4");
            indentSpaces = Integer.parseInt(spacesStr);
        } catch (NumberFormatException ex) {
            // A stored value that is not an integer, such as "abc", falls back to an indent of 4.
            indentSpaces = 4;
        }
        // Caps the indent at 10, so "15" gives 10. Negative values pass through, and format then
        // skips indentation entirely.
        indentSpaces = indentSpaces <= 10 ? indentSpaces : 10;
        newLineAfterSentence = sp.getBoolean("pref_key_sentence_new_line", false);
        lineIntervals = sp.getBoolean("pref_key_line_intervals", false);
    }

    /**
     * Returns an empty string when times is zero or negative.
     */
    public static String repeat(char c, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(c);
        }
        return sb.toString();
    }

    // Puts a line break after each sentence end that is outside quotes and
    // parentheses and does not follow a digit.
    private String breakSentences(String txt) {
        StringBuilder sb = new StringBuilder();
        boolean breakLine = false, insideQuotes = false, insideParentheses = false;
        // The counters hold nesting depth, so a closing mark inside nested quotes or parentheses
        // does not end the protected region. For example, in «a «b» c.» the depth goes 1, 2, 1, 0,
        // so the period is still treated as quoted.
        int quoteCounter = 0, parenthesesCounter = 0;
        for (int i = 0; i < txt.length(); i++) {
            char c = txt.charAt(i);
            // A mark that opens or closes a region is copied as is and takes no further part in
            // this pass.
            boolean hasQuote = nextQuoteState(c, insideQuotes);
            if (hasQuote != insideQuotes) {
                sb.append(c);
                if (hasQuote) {
                    quoteCounter++;
                    insideQuotes = true;
                } else {
                    quoteCounter--;
                    insideQuotes = quoteCounter != 0;
                }
                continue;
            }
            // An opening « while already inside quotes does not change the state, so it is counted
            // here instead.
            if (insideQuotes && c == '«') {
                quoteCounter++;
            }
            boolean hasParentheses = nextParenState(c, insideParentheses);
            if (hasParentheses != insideParentheses) {
                sb.append(c);
                if (hasParentheses) {
                    parenthesesCounter++;
                    insideParentheses = true;
                } else {
                    parenthesesCounter--;
                    insideParentheses = parenthesesCounter != 0;
                }
                continue;
            }
            if (insideParentheses && c == '(') {
                parenthesesCounter++;
            }
            if (insideParentheses || insideQuotes) {
                sb.append(c);
            } else {
                // A sentence ender right after a digit, as in "3.", is treated as a number and
                // gets no break.
                boolean isNum = i > 0 && Character.isDigit(txt.charAt(i - 1));
                if (sentenceEnders.contains(c) && !isNum) {
                    // After a break, the spaces and line breaks that follow are dropped up to the
                    // next other character. For example, "Amen.  Lord" becomes "Amen.\nLord". A
                    // second ender adds its own break, so "?!" becomes "?\n!\n".
                    breakLine = true;
                    sb.append(c).append('\n');
                }else if (breakLine) {
                    if (c != ' ' && c != '\n') {
                        sb.append(c);
                        breakLine = false;
                    }
                }else {
                    sb.append(c);
                }
            }

        }
        return sb.toString();
    }

    /**
     * « always opens and » always closes, while a straight double quote toggles the state because
     * the same character both opens and closes.
     */
    private static boolean nextQuoteState(char c, boolean currentState) {
        boolean nextState = currentState;
        switch (c) {
            case '«':
                nextState = true;
                break;
            case '»':
                nextState = false;
                break;
            case '"':
                nextState = !nextState;
        }
        return nextState;
    }

    private static boolean nextParenState(char c, boolean currentState) {
        boolean nextState = currentState;
        if (c == '(') {
            nextState = true;
        } else if (c == ')') {
            nextState = false;
        }
        return nextState;
    }

    public String format(String txt) {
        if (!formattingEnabled) {
            return txt;
        }
        String formatted = txt;
        if (newLineAfterSentence) {
            formatted = breakSentences(formatted);
        }
        if (lineIntervals) {
            // Replaces any spaces plus one or more line breaks after '.', '?' or '!' with exactly
            // two line breaks. For example, "Amen.\nLord" becomes "Amen.\n\nLord".
            formatted = formatted.replaceAll("(?<=(?:\\.|\\?|!)) *\n+", "\n\n");
        }
        if (indentSpaces >= 0) {
            // The zero-width pattern matches at the start of the text and after every line break,
            // so each line, including empty ones, gets the indent. An indent of 0 inserts nothing.
            formatted = formatted.replaceAll("(^|(?<=\n))", repeat(' ', indentSpaces));
        }
        return formatted;
    }

}
