/*
 * Function-style singleton whose a returns field c of the z_2 passed in; any other argument type
 * throws ClassCastException.
 */
package com.google.android.libraries.navigation.internal.tx;

final class cq implements com.google.android.libraries.navigation.internal.aat.aa_2 {
    public static final com.google.android.libraries.navigation.internal.aat.aa_2 a = new cq();

    private cq() {
    }

    @Override
    public final Object a(Object controller) {
        return ((z_2) controller).c;
    }
}
