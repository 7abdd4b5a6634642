/*
 * Maps a pin type, given either as a PinType or as an int, to an int index.
 */
package com.google.android.libraries.navigation.internal.tq;

/** Resolves pins to indices. */
public interface PinIndexResolver {

    int resolve(PinType pinType, int dirResId);

    int resolve(int pinType, boolean enableSanta);
}
