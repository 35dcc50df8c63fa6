package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(DecreaseTextSizeEvent) handler makes the text smaller.
 */
public class DecreaseTextSizeEvent {
}
