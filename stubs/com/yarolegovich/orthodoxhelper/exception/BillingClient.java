package com.yarolegovich.orthodoxhelper.exception;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service. It always answers unpaid: setup succeeds, the
 * inventory holds only what a test has marked owned through {@link #setOwnedForTest}, and a
 * purchase flow ends unpaid. No key is checked and none is made.
 */
public class BillingClient {

    private static final String TAG = BillingClient.class.getSimpleName();

    private static final Set<String> owned = new HashSet<>();

    public BillingClient(Activity activity, String publicKey) {
    }

    /** Only a test's own call marks a product as owned, for this process alone. */
    public static void setOwnedForTest(String sku, boolean isOwned) {
        if (isOwned) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(true));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        listener.onQueryInventoryFinished(new BillingResult(true), new Inventory(owned));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseListener listener, String payload) {
        Log.i(TAG, "purchase flow for " + sku + ": unpaid");
        listener.onPurchaseFinished(new BillingResult(false), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }
}
