/*
 * Checked exception for authentication failures; its four constructors pass message and cause
 * straight to Exception, so callers must catch or declare it.
 */
package com.ixtatix.sdk.deviceplatform.mqtt.util;

/**
 * Signals an authentication failure.
 */
public class AuthException extends Exception {
    public AuthException() {
        super();
    }

    public AuthException(String message) {
        super(message);
    }

    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public AuthException(Throwable cause) {
        super(cause);
    }
}
