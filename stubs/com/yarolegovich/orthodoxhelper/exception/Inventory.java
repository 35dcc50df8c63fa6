/*
 * Answers ownership lookups from copied SKUs.
 */
package com.yarolegovich.orthodoxhelper.exception;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the billing service's inventory: the products the user owns.
 */
public class Inventory {

    private final Set<String> owned;

    Inventory(Set<String> owned) {
        this.owned = new HashSet<>(owned);
    }

    public boolean hasPurchase(String sku) {
        return owned.contains(sku);
    }
}
