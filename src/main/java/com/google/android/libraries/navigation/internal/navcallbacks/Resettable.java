/*
 * Interface for objects that can be returned to a starting state through reset.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Resettable {
    void reset();
}
