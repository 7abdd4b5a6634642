/*
 * Factory for kw.b_2 that holds three providers: a Context, a j_2 and a bc_2. On each a() call it
 * reads one value from each provider and passes them to a new b_2 in that order. Instances come
 * only from the static a(...), because the constructor is private.
 */
package com.google.android.libraries.navigation.internal.kw;

import android.content.Context;

import com.google.android.libraries.navigation.internal.abw.bc_2;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.support.j_2;

public final class a_2 implements f_2 {

    private final com.google.android.libraries.navigation.internal.ahm.a_2<Context> a;

    private final com.google.android.libraries.navigation.internal.ahm.a_2<j_2> b;
    private final com.google.android.libraries.navigation.internal.ahm.a_2<bc_2> c;

    private a_2(com.google.android.libraries.navigation.internal.ahm.a_2<Context> contextProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<j_2> dependencyProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<bc_2> futureFactoryProvider) {
        this.a = contextProvider;
        this.b = dependencyProvider;
        this.c = futureFactoryProvider;
    }

    public static a_2 a(com.google.android.libraries.navigation.internal.ahm.a_2<Context> contextProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<j_2> dependencyProvider,
            com.google.android.libraries.navigation.internal.ahm.a_2<bc_2> futureFactoryProvider) {
        return new a_2(contextProvider, dependencyProvider, futureFactoryProvider);
    }

    @Override
    public final Object a() {
        // Providers are read here rather than at construction, so each call gets the values the
        // providers give at that moment. The argument order must match the b_2 constructor.
        return new b_2(this.a.a(), this.b.a(), this.c.a());
    }
}
