/*
 * Integer codes for a renderer's measurement state: idle until measuring starts, measuring while a
 * tracker is active, done once stopped.
 */
package com.google.android.libraries.navigation.internal.basemapperf;

final class PerfState {
    public static final int STATE_IDLE = 1;
    public static final int STATE_MEASURING = 2;
    public static final int STATE_DONE = 3;
    /**
     * Holds the three codes in ascending order.
     */
    private static final int[] values = createValues();

    private static int[] createValues() {
        return new int[]{1, 2, 3};
    }
}
