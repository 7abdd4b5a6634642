/*
 * Holds three int alignment modes, 1 to 3, as public constants, and gathers them in that order
 * into a private array.
 */
package com.google.android.libraries.navigation.internal.tq;

public final class PinAlignment {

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
