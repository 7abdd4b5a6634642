/*
 * Defines two travel modes, 1 and 2; MODE_ONE is public and is PlacemarkBuilder's default kind.
 */
package com.google.android.libraries.navigation.internal.aw;

public final class TravelModes {
    public static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    private static final int[] ALL_MODES = buildAllModes();

    private static int[] buildAllModes() {
        return new int[] { MODE_ONE, MODE_TWO };
    }
}
