/*
 * Checked application exception that can be thrown with or without a message.
 */
package com.yarolegovich.orthodoxhelper.exception;

public class AppException extends Exception{

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }
}
