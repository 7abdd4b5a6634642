package com.ixtatix.sdk.deviceplatform.network.exceptions;

/**
 * Thrown when encrypting or decrypting a stored value fails.
 */
public class EncryptionError extends Exception {

    public EncryptionError(String message, Throwable cause) {
        super(message, cause);
    }
}
