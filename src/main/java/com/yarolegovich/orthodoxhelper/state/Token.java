package com.yarolegovich.orthodoxhelper.state;

/**
 * Empty type; InfoFragment's onEvent(Token) handler makes the text larger.
 */
public class Token {
}
