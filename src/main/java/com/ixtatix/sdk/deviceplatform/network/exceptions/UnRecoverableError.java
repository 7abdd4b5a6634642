package com.ixtatix.sdk.deviceplatform.network.exceptions;

/**
 * Thrown when a request cannot be built or sent at all, so retrying it cannot help.
 */
public class UnRecoverableError extends Exception {

    public UnRecoverableError(String message) {
        super(message);
    }

    public UnRecoverableError(String message, Throwable cause) {
        super(message, cause);
    }
}
