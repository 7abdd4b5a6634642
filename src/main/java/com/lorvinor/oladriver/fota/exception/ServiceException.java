/*
 * Checked exception that carries only a message string, handed to Exception.
 */
package com.lorvinor.oladriver.fota.exception;

public class ServiceException extends Exception{
    public ServiceException( String message) {
        super(message);
    }
}
