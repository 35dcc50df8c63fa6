package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(Marker) handler toggles the text between day and night
 * styling.
 */
public class Marker {
}
