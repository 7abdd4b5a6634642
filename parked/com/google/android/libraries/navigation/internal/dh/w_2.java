package com.google.android.libraries.navigation.internal.dh;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.aer.af_2;

public final class w_2 {
    public static final ea_2<af_2> a;

    /**
     * True only for BICYCLE, BIKESHARING, TRANSIT and WALK. Every other mode returns false.
     */
    public static boolean a(af_2 drivingMode) {
        if (drivingMode != af_2.BICYCLE && drivingMode != af_2.BIKESHARING && drivingMode != af_2.TRANSIT) {
            af_2 walk = af_2.WALK;
            return drivingMode == walk;
        }
        return true;
    }

    /**
     * Same test as x_2.a.
     */
    public static boolean b(af_2 drivingMode) {
        return drivingMode == af_2.DRIVE || drivingMode == af_2.TWO_WHEELER;
    }

    static {
        af_2 drive = af_2.DRIVE;
        af_2 taxi = af_2.TAXI;
        af_2 twoWheeler = af_2.TWO_WHEELER;
        ea_2.a(drive, taxi, twoWheeler);
        // TAXI is included and WALK and BICYCLE are left out. For example, a.contains(TAXI) is
        // true.
        a = ea_2.a(drive, taxi, twoWheeler);
    }
}
