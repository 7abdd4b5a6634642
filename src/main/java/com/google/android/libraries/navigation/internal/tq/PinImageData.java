package com.google.android.libraries.navigation.internal.tq;

/**
 * Represents image data for a pin icon.
 */
public interface PinImageData {

    /** Gets the bytes of the image. */
    byte[] getData();

    /** Returns whether the image is repeated. */
    boolean isRepeated();

    /** Returns whether the image is enabled. */
    boolean isEnabled();

    /** Returns whether the image is focused. */
    boolean isFocused();
}
