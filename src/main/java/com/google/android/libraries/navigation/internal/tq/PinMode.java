/*
 * Defines three int pin modes, 1 to 3, also gathered in order into a private array;
 * PinInfo.isActive treats MODE_TWO and MODE_THREE as active.
 */
package com.google.android.libraries.navigation.internal.tq;

/** Represents a pin mode. */
public final class PinMode {

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    private static final int[] MODES = createModes();

    private static int[] createModes() {
        return new int[] {
                MODE_ONE,
                MODE_TWO,
                MODE_THREE
        };
    }
}
