package com.lorvinor.sharedriver.util;

/**
 * Thrown when attempting to decode invalid base-64 data.
 */
public class Base64DecoderException extends Exception {

    /**
     * Fixed serial version for this exception type, used for Java serialization.
     */
    private static final long serialVersionUID = 1L;
}
