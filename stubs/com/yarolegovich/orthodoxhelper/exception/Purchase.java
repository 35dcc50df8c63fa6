package com.yarolegovich.orthodoxhelper.exception;

/**
 * Stand-in for the billing service's record of a purchase; the stand-in never makes one.
 */
public class Purchase {
}
