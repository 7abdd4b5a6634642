/*
 * Combines three parent interfaces and adds two operations: registering a b_2 listener, and
 * resolving a route from a holder.
 */
package com.google.android.libraries.navigation.internal.yc;

public interface OfflineComponent extends com.google.android.libraries.navigation.internal.fn.ae_2.a_2,
        com.google.android.libraries.navigation.internal.mi.e_2, OfflineServices {
    void register(b_2 listener);

    cp resolveRoute(com.google.android.libraries.navigation.internal.mg.c_2 holder);

}
