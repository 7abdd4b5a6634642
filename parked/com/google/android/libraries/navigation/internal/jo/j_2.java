/*
 * Factory that builds a new h_2 on every a() call, resolving the controller, store and clock
 * providers through b() and passing them to the static builder.
 */
package com.google.android.libraries.navigation.internal.jo;

import com.google.android.libraries.navigation.internal.agm.f_2;

public final class j_2 implements f_2 {

    /**
     * Providers are resolved only at build time, not when the factory is created.
     */
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.jp.c_2> a;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.jq.a_2> b;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.sw.a_2> c;

    /**
     * Private; use the static a factory, which takes the providers in the same order.
     */
    private j_2(
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.jp.c_2> controllerProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.jq.a_2> storeProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockProvider) {
        this.a = controllerProvider;
        this.b = storeProvider;
        this.c = clockProvider;
    }

    @Override
    public final Object a() {
        return b();
    }

    public static j_2 a(
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.jp.c_2> controllerProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.jq.a_2> storeProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.sw.a_2> clockProvider) {
        return new j_2(controllerProvider, storeProvider, clockProvider);
    }

    /**
     * Calls h_2's package-private constructor, which traces its own construction and passes only
     * the clock on to a_2.
     */
    private static h_2 a(
            com.google.android.libraries.navigation.internal.jp.c_2 controller,
            com.google.android.libraries.navigation.internal.jq.a_2 store,
            com.google.android.libraries.navigation.internal.sw.a_2 clock) {
        return new h_2(controller, store, clock);
    }

    private final h_2 b() {
        // Each provider is queried once per build, in the order controller, store, clock, which
        // matches h_2's constructor.
        return a(
                this.a.a(),
                this.b.a(),
                this.c.a());
    }
}
