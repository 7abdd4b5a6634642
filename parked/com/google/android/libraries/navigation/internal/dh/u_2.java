/*
 * Builds s_2 objects from four suppliers. The static a(...) stores the suppliers through the
 * private constructor. Each call to a() then creates a new s_2, wrapping the settings, account and
 * restriction suppliers with agm.c_2.b and taking the listener value immediately with d.a().
 * Nothing is cached, so two calls yield two distinct s_2 objects.
 */
package com.google.android.libraries.navigation.internal.dh;

import com.google.android.libraries.navigation.internal.aat.ap;

public final class u_2 implements com.google.android.libraries.navigation.internal.agm.f_2 {
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> b;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<ap<v_2>> d;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.cy.c_2> c;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.nq.d_2> a;

    private u_2(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStoreProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.cy.c_2> restrictionStoreProvider, com.google.android.libraries.navigation.internal.ahm.a_2<ap<v_2>> listenersProvider) {
        this.a = settingsStoreProvider;
        this.b = accountProvider;
        this.c = restrictionStoreProvider;
        this.d = listenersProvider;
    }

    /**
     * This is the only way to obtain a u_2, since the constructor is private; the arguments are
     * kept in settings, account, restriction, listeners order.
     */
    public static u_2 a(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStoreProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountProvider, com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.cy.c_2> restrictionStoreProvider, com.google.android.libraries.navigation.internal.ahm.a_2<ap<v_2>> listenersProvider) {
        return new u_2(settingsStoreProvider, accountProvider, restrictionStoreProvider, listenersProvider);
    }

    private static s_2 a(com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.nq.d_2> settingsStore, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.eu.a_2> accountProvider, com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.cy.c_2> restrictionStore, ap<v_2> listeners) {
        return new s_2(settingsStore, accountProvider, restrictionStore, listeners);
    }

    /**
     * Returns the freshly built s_2 typed as Object to fit agm.f_2's a().
     */
    @Override
    public final Object a() {
        return b();
    }

    private final s_2 b() {
        // The first three are passed as wrappers on which s_2 calls a() when it uses them, whereas
        // the listener value is fixed at the moment this s_2 is built.
        return a(com.google.android.libraries.navigation.internal.agm.c_2.b(this.a), com.google.android.libraries.navigation.internal.agm.c_2.b(this.b), com.google.android.libraries.navigation.internal.agm.c_2.b(this.c), this.d.a());
    }
}
