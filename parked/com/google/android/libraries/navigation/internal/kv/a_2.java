/*
 * Factory whose a() reads a d_2 from the held provider on every call and wraps it in a new kv.b_2.
 * Instances come only from the static a(...), because the constructor is private.
 */
package com.google.android.libraries.navigation.internal.kv;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.pz.d_2;

public final class a_2 implements f_2 {

    private final com.google.android.libraries.navigation.internal.ahm.a_2<d_2> a;

    private a_2(com.google.android.libraries.navigation.internal.ahm.a_2<d_2> clearcutControllerProvider) {
        this.a = clearcutControllerProvider;
    }

    public static a_2 a(com.google.android.libraries.navigation.internal.ahm.a_2<d_2> clearcutControllerProvider) {
        return new a_2(clearcutControllerProvider);
    }

    @Override
    public final Object a() {
        return new b_2(this.a.a());
    }
}
