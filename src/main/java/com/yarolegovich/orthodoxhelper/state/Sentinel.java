package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(Sentinel) handler switches the text to the next font.
 */
public class Sentinel {
}
