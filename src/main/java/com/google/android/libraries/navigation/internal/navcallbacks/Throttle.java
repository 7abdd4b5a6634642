/*
 * Interface that takes a quantity limit through setLimit and reports through isEnabled whether it
 * is enabled.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

public interface Throttle {
    void setLimit(int quantity);

    boolean isEnabled();
}
