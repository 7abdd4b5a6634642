/*
 * Provider that yields an mc.b_2 for the application taken from its own provider, going through
 * me.a_2.a on every a() call; the private constructor leaves the static a as the only way to build
 * one.
 */
package com.google.android.libraries.navigation.internal.me;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;

public final class b_2 implements f_2 {
    private final com.google.android.libraries.navigation.internal.ahm.a_2<Application> a;

    private b_2(com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider) {
        this.a = applicationProvider;
    }

    @Override
    public final Object a() {
        return this.b();
    }

    private com.google.android.libraries.navigation.internal.mc.b_2 b() {
        return a_2.a(this.a.a());
    }

    public static b_2 a(com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider) {
        return new b_2(applicationProvider);
    }
}
