/*
 * Returns color pairs for callers such as c_2 in this package, each built by j_2.a from two q.b_2
 * color constants. Every method takes no arguments and hands the same two constants to j_2.a on
 * each call.
 */
package com.google.android.libraries.navigation.internal.ay;

import com.google.android.libraries.navigation.internal.nightmode.j_2;
import com.google.android.libraries.navigation.internal.tj.r_2;

@Deprecated
public final class a_2 {
    @Deprecated
    public static r_2 a() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.I,
                com.google.android.libraries.navigation.internal.q.b_2.G);
    }

    @Deprecated
    public static r_2 b() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.B,
                com.google.android.libraries.navigation.internal.q.b_2.O);
    }

    @Deprecated
    public static r_2 c() {
        // c() is read once in c_2's static initializer, as the second color of a layered image.
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.y,
                com.google.android.libraries.navigation.internal.q.b_2.ag);
    }

    @Deprecated
    public static r_2 d() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.E,
                com.google.android.libraries.navigation.internal.q.b_2.ad);
    }

    @Deprecated
    public static r_2 e() {
        // e() reuses q.b_2.G, the second color of a(), as its first color.
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.G,
                com.google.android.libraries.navigation.internal.q.b_2.ak);
    }

    @Deprecated
    public static r_2 f() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.q,
                com.google.android.libraries.navigation.internal.q.b_2.U);
    }

    @Deprecated
    public static r_2 g() {
        // g() supplies c_2's field b and several other image and background pairs in c_2's static
        // initializer.
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.l,
                com.google.android.libraries.navigation.internal.q.b_2.L);
    }

    @Deprecated
    public static r_2 h() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.n,
                com.google.android.libraries.navigation.internal.q.b_2.M);
    }

    @Deprecated
    public static r_2 i() {
        return j_2.a(com.google.android.libraries.navigation.internal.q.b_2.o,
                com.google.android.libraries.navigation.internal.q.b_2.N);
    }
}
