package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(ChangeColorsEvent) handler toggles the text between day and
 * night styling.
 */
public class ChangeColorsEvent {
}
