/*
 * Checked exception that holds a message; it adds nothing beyond Exception itself.
 */
package com.lorvinor.oladriver.fota.exception;

public class UnknownManufacturerException extends Exception {

    public UnknownManufacturerException(String message) {
        super(message);
    }
}
