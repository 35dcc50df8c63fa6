package com.yarolegovich.orthodoxhelper.state;

/**
 * Holds one boolean that is fixed at construction; there is no setter.
 */
public class Flag {

    private boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
