package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(IncreaseTextSizeEvent) handler makes the text larger.
 */
public class IncreaseTextSizeEvent {
}
