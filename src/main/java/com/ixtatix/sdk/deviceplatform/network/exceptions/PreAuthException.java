package com.ixtatix.sdk.deviceplatform.network.exceptions;

/**
 * Thrown when the pre-authentication step fails.
 */
public class PreAuthException extends Exception {

    public PreAuthException(String message) {
        super(message);
    }
}
