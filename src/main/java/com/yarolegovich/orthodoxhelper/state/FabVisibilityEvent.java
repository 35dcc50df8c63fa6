/*
 * Value object with one flag, read back through getEnabled. Each new state needs a new instance.
 */
package com.yarolegovich.orthodoxhelper.state;

/**
 * Holds one boolean that is fixed at construction; there is no setter.
 */
public class FabVisibilityEvent {

    private boolean enabled;

    public FabVisibilityEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
