/*
 * Each build returns a new PinInfo with mode PinMode.MODE_ONE and enabled false, the builder's
 * starting values.
 */
package com.google.android.libraries.navigation.internal.tq;

public final class PinInfoBuilder {
    private int mode = PinMode.MODE_ONE;
    private boolean enabled = false;

    public PinInfoBuilder(byte unused) {}

    PinInfoBuilder() {
        this((byte) 0);
    }

    public PinInfo build() {
        return new PinInfo(mode, enabled);
    }
}
