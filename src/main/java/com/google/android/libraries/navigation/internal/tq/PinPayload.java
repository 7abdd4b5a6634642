package com.google.android.libraries.navigation.internal.tq;

/**
 * Represents payload data for a pin.
 */
public interface PinPayload {

    /** Gets the bytes of the payload. */
    byte[] getPayload();

    /** Returns whether the payload is compressed. */
    boolean isCompressed();

}
