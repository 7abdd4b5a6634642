/*
 * Defines three status codes, 1 to 3, listed in order in ALL_CODES; only CODE_OK is public and is
 * PlacemarkBuilder's default type code.
 */
package com.google.android.libraries.navigation.internal.aw;

public final class StatusCodes {
    public static final int CODE_OK = 1;
    private static final int CODE_PENDING = 2;
    private static final int CODE_FAILED = 3;
    private static final int[] ALL_CODES = buildAllCodes();

    private static int[] buildAllCodes() {
        return new int[] { CODE_OK, CODE_PENDING, CODE_FAILED };
    }
}
