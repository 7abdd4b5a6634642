/*
 * Subclasses rg.c_2 so that its overridden a method builds a client. It hands the context, looper,
 * settings, callbacks and listener unchanged to the rd.h_2 constructor through a private static
 * helper. The Object argument is cast to i_2 and is not passed on.
 */
package com.google.android.libraries.navigation.internal.clearcut2;

import android.content.Context;
import android.os.Looper;

import com.google.android.libraries.navigation.internal.rg.i_2;

final class ClearcutClientFactory extends com.google.android.libraries.navigation.internal.rg.c_2 {
    ClearcutClientFactory() {
    }

    private static com.google.android.libraries.navigation.internal.rd.h_2 createClient(Context context, Looper looper,
            com.google.android.libraries.navigation.internal.rk.t_2 settings,
            com.google.android.libraries.navigation.internal.rg.u_2 callbacks,
            com.google.android.libraries.navigation.internal.rg.t_2 listener) {
        return new com.google.android.libraries.navigation.internal.rd.h_2(context, looper, settings, callbacks, listener);
    }

    /**
     * Each call makes a new rd.h_2, and nothing is cached between calls. An object that is not an
     * i_2 fails the cast with a ClassCastException before any client is made, while null passes
     * the cast.
     */
    @Override
    public final com.google.android.libraries.navigation.internal.rg.k a(Context context, Looper looper,
            com.google.android.libraries.navigation.internal.rk.t_2 settings, Object object,
            com.google.android.libraries.navigation.internal.rg.u_2 callbacks,
            com.google.android.libraries.navigation.internal.rg.t_2 listener) {
        object = (i_2)object;
        return ClearcutClientFactory.createClient(context, looper, settings, callbacks, listener);
    }
}
