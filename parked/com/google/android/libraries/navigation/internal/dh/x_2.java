/*
 * Reports whether a mode is DRIVE or TWO_WHEELER; null gives false.
 */
package com.google.android.libraries.navigation.internal.dh;

import com.google.android.libraries.navigation.internal.aer.af_2;

public final class x_2 {
    public static boolean a(af_2 drivingMode) {
        return drivingMode == af_2.DRIVE || drivingMode == af_2.TWO_WHEELER;
    }
}
