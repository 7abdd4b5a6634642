/*
 * Function-style singleton whose a returns field e of the ac_2 passed in; any other argument type
 * throws ClassCastException.
 */
package com.google.android.libraries.navigation.internal.tx;

final class cp implements com.google.android.libraries.navigation.internal.aat.aa_2 {
    public static final com.google.android.libraries.navigation.internal.aat.aa_2 a = new cp();

    private cp() {
    }

    @Override
    public final Object a(Object request) {
        return ((ac_2) request).e;
    }
}
