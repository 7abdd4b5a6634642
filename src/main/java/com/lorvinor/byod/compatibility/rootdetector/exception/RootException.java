/*
 * Checked exception whose only data is the message text given to its constructor.
 */
package com.lorvinor.byod.compatibility.rootdetector.exception;

public class RootException extends Exception {

    public RootException(String error) {
        super(error);
    }
}
