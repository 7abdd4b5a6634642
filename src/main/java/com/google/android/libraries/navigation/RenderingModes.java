package com.google.android.libraries.navigation;

/**
 * Definition of rendering modes that define how to render the traffic data along the route.
 */
public final class RenderingModes {
    /**
     * ALTERNATE_MODE is 1 and DEFAULT_MODE is 2; ALL_MODES lists them in that order.
     */
    public static final int ALTERNATE_MODE = 1;
    public static final int DEFAULT_MODE = 2;
    private static final int[] ALL_MODES = buildAllModes();

    private static int[] buildAllModes() {
        return new int[]{ALTERNATE_MODE, DEFAULT_MODE};
    }
}
