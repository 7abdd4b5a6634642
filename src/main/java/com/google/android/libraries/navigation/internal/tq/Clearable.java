package com.google.android.libraries.navigation.internal.tq;

/**
 * Has the same clear() signature as PinRenderer, which does not extend this interface.
 */
public interface Clearable {
    /** Clears this object. */
    void clear();
}
