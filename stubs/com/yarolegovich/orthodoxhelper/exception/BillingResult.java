package com.yarolegovich.orthodoxhelper.exception;

/**
 * Stand-in for the billing service's result of a request.
 */
public class BillingResult {

    private final boolean success;

    BillingResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }
}
