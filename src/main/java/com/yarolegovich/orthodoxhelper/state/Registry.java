package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(Registry) handler makes the text smaller.
 */
public class Registry {
}
