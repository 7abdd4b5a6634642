/*
 * Factory that holds four providers and, on each call to a(), takes one value from each of them
 * and builds a new ww b_2. The providers are not queried until that moment.
 */
package com.google.android.libraries.navigation.internal.ww;

import com.google.android.libraries.navigation.internal.abw.bc_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.nn.an_2;
import com.google.android.libraries.navigation.internal.pz.d_2;

public final class c_2 implements f_2 {
    private final a_2<com.google.android.libraries.navigation.internal.cg.b_2> a;
    private final a_2<bc_2> b;
    private final a_2<d_2> c;
    private final a_2<an_2> d;

    private c_2(
            a_2<com.google.android.libraries.navigation.internal.cg.b_2> cgClientProvider,
            a_2<bc_2> bcServiceProvider,
            a_2<d_2> clearcutProvider,
            a_2<an_2>
                    requestDefaultsProvider) {
        this.a = cgClientProvider;
        this.b = bcServiceProvider;
        this.c = clearcutProvider;
        this.d = requestDefaultsProvider;
    }

    public static c_2 a(
            a_2<com.google.android.libraries.navigation.internal.cg.b_2> cgClientProvider,
            a_2<bc_2> bcServiceProvider,
            a_2<d_2> clearcutProvider,
            a_2<an_2>
                    requestDefaultsProvider) {
        // The providers are stored as given, without checks.
        return new c_2(cgClientProvider, bcServiceProvider, clearcutProvider, requestDefaultsProvider);
    }

    private static b_2 a(
            com.google.android.libraries.navigation.internal.cg.b_2 cgClient, bc_2 bcService, d_2 gmmClearcutLogger,
            an_2 requester) {
        return new b_2(cgClient, bcService, gmmClearcutLogger, requester);
    }

    @Override
    public final Object a() {
        // The values are passed in the order the b_2 constructor declares them: client, service,
        // logger, requester. Each call creates a separate instance.
        return a(
                a.a(),
                b.a(), c.a(),
                d.a());
    }
}
