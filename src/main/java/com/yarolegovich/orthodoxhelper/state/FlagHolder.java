package com.yarolegovich.orthodoxhelper.state;

/**
 * Holds one shared com.c.a.b_2 instance, created once when the class loads.
 */
public class FlagHolder {

    private final static com.c.a.b_2 instance;

    static {
        instance = new com.c.a.b_2();
    }

    public static com.c.a.b_2 getInstance() {
        return instance;
    }
}
