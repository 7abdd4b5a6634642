/*
 * Factory that assembles a d_2 from five providers. Each a() call goes through b(), which wraps
 * the settings and config providers with agm.c_2.b and resolves the other three with their own
 * a(). It then hands everything to the static builder, so every call yields a new d_2.
 */
package com.google.android.libraries.navigation.internal.jo;

import com.google.android.libraries.navigation.internal.abw.bf_2;
import com.google.android.libraries.navigation.internal.agm.f_2;

public final class i_2 implements f_2 {

    /**
     * Passed to d_2 in wrapped form rather than resolved here.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ke.a_2> a;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> b;
    /**
     * Resolved at each build, so every d_2 publishes through whatever c_2 this provider returns at
     * that moment.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<c_2> c;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.j_2> d;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<bf_2> e;

    /**
     * Private; instances are created through the static a factory.
     */
    private i_2(
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ke.a_2> settingsProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> configProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<c_2> subjectProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.j_2> settingsSupplierProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<bf_2> executorProvider) {
        this.a = settingsProvider;
        this.b = configProvider;
        this.c = subjectProvider;
        this.d = settingsSupplierProvider;
        this.e = executorProvider;
    }

    @Override
    public final Object a() {
        return b();
    }

    /**
     * Takes the providers in the constructor's order. This order matters because several share the
     * ahm.a_2 type, so swapping two would still compile.
     */
    public static i_2 a(
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ke.a_2> settingsProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.e_2> configProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<c_2> subjectProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.mp.j_2> settingsSupplierProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<bf_2> executorProvider) {
        return new i_2(settingsProvider, configProvider, subjectProvider,
                settingsSupplierProvider, executorProvider);
    }

    private static d_2 a(
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ke.a_2> settingsProvider,
            com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.mp.e_2> configProvider,
            c_2 subject,
            com.google.android.libraries.navigation.internal.mp.j_2 settingsSupplier,
            bf_2 executor) {
        // d_2's package-private constructor is reachable here because both classes share the jo
        // package.
        return new d_2(settingsProvider, configProvider, subject, settingsSupplier, executor);
    }

    private final d_2 b() {
        // Argument order must match d_2's constructor: settings, config, subject, settings
        // supplier, executor.
        return a(
                com.google.android.libraries.navigation.internal.agm.c_2.b(this.a),
                com.google.android.libraries.navigation.internal.agm.c_2.b(this.b),
                this.c.a(),
                this.d.a(),
                this.e.a());
    }
}
