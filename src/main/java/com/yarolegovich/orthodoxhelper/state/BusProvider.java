/*
 * Every caller of getInstance gets the same Otto Bus, so posts and registrations all meet on one
 * event bus.
 */
package com.yarolegovich.orthodoxhelper.state;

import com.squareup.otto.Bus;

/**
 * Holds one shared Bus instance, created once when the class loads.
 */
public class BusProvider {

    private final static Bus instance;

    static {
        instance = new Bus();
    }

    public static Bus getInstance() {
        return instance;
    }
}
