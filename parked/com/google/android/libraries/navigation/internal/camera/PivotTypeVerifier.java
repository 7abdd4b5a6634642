/*
 * Singleton check that accepts a number only when PivotType.forNumber maps it to a constant, so 0
 * to 2 pass and all others fail.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.proto2.bc_2;

final class PivotTypeVerifier implements bc_2 {
    public static final bc_2 VERIFIER = new PivotTypeVerifier();

    @Override
    public final boolean a(int number) {
        return CameraProtos.CameraParams.Pivot.PivotType.forNumber(number) != null;
    }

    private PivotTypeVerifier() {
    }
}
