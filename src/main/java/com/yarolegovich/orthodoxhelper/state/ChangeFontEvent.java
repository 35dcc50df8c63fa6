package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(ChangeFontEvent) handler switches the text to the next font.
 */
public class ChangeFontEvent {
}
