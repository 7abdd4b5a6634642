/*
 * Defines three integer result kinds, 1 to 3, which Placemark.parseAccessibility returns;
 * ALL_KINDS lists them in ascending order.
 */
package com.google.android.libraries.navigation.internal.aw;

public final class ResultKinds {
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    private static final int[] ALL_KINDS = buildAllKinds();

    private static int[] buildAllKinds() {
        return new int[] { KIND_ONE, KIND_TWO, KIND_THREE };
    }
}
