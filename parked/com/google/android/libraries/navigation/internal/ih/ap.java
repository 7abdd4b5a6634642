/*
 * Builds the description for ik.d_2 items as three groups joined by j_2.a, each made by the
 * private a(...) helper, which adds shared gravity, clipping, height, width and end-margin
 * properties. Each group carries a te.ac_2 predicate built from the cached flag a (true only when
 * item.b() is true and item.c() is null), and some also use cb_2.a on item.d() or item.c(). The
 * helper classes ar, aq, as, au, aw and ax feed item fields and these static methods into the
 * properties.
 */
package com.google.android.libraries.navigation.internal.ih;

import android.content.Context;

import com.google.android.libraries.navigation.internal.pq.ao_2;
import com.google.android.libraries.navigation.internal.viewbinding.bj_2;
import com.google.android.libraries.navigation.internal.viewbinding.br;
import com.google.android.libraries.navigation.internal.viewbinding.cb_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.j_2;
import com.google.android.libraries.navigation.internal.te.i_2;
import com.google.android.libraries.navigation.internal.te.l_2;
import com.google.android.libraries.navigation.internal.tj.s_2;

public final class ap extends bj_2<com.google.android.libraries.navigation.internal.ik.d_2> {
    /**
     * Evaluates ap.a(item), so the flag is true only when b() is true and c() is null.
     */
    private static final br<com.google.android.libraries.navigation.internal.ik.d_2, Boolean> a = aw.a;

    @Override
    protected final i_2<com.google.android.libraries.navigation.internal.ik.d_2> a() {
        // Example: b() true and c() null make the flag true, so the first predicate is false, the
        // second depends on cb_2.a(d()), and the third is true.
        return j_2.a(a(
                com.google.android.libraries.navigation.internal.te.ac_2.a((item, context) -> !ap.a.a(item, context).booleanValue(), true),
                cb_2.a(d_2.ON_CLICK, j_2.a(ar.a)), cb_2.a(com.google.android.libraries.navigation.internal.bf.b_2.UE3_PARAMS, ao_2.a(com.google.android.libraries.navigation.internal.afw.k.aq)), j_2.b(new az(), aq.a, cb_2.a(d_2.LAYOUT_MARGIN_START, s_2.a(4.0d, 0.0d, 4.0d, 0.0d)), cb_2.a(d_2.LAYOUT_MARGIN_END, s_2.a(4.0d, 0.0d, 4.0d, 0.0d)))), a(
                com.google.android.libraries.navigation.internal.te.ac_2.a((item, context) -> !ap.a.a(item, context).booleanValue() || cb_2.a(item.d()), true),
                j_2.b(new b_2(), as.a, cb_2.a(d_2.LAYOUT_MARGIN_START, s_2.a(4.0d, 0.0d, 4.0d, 0.0d)))), a(
                com.google.android.libraries.navigation.internal.te.ac_2.a((item, context) -> !item.b() || ap.a.a(item, context).booleanValue() || cb_2.a(item.c()), true),
                j_2.b(new com.google.android.libraries.navigation.internal.hy.a_2(), au.a), cb_2.a(d_2.LAYOUT_GRAVITY, 8388613)));
    }

    static final cm_2.a_2 b(com.google.android.libraries.navigation.internal.ik.d_2 item) {
        return com.google.android.libraries.navigation.internal.aat.as.a(item.a()).a();
    }

    @SafeVarargs
    private static final i_2<com.google.android.libraries.navigation.internal.ik.d_2> a(l_2<com.google.android.libraries.navigation.internal.ik.d_2>... properties) {
        return (i_2) j_2.a(cb_2.a(d_2.LAYOUT_GRAVITY, 8388661), cb_2.a(d_2.CLIP_CHILDREN, Boolean.FALSE), cb_2.a(d_2.LAYOUT_HEIGHT, (br) ax.a), cb_2.a(d_2.LAYOUT_WIDTH, -2), cb_2.a(d_2.LAYOUT_MARGIN_END, com.google.android.libraries.navigation.internal.al.b_2.a())).a(properties);
    }

    /**
     * A null c() with b() false still yields false.
     */
    static final Boolean a(com.google.android.libraries.navigation.internal.ik.d_2 item) {
        return item.b() && item.c() == null;
    }

    /**
     * Picks 64 when pw.b_2.a(context) is true and 56 otherwise, converted to an int through
     * c(context).
     */
    static final Integer a(Context context) {
        return com.google.android.libraries.navigation.internal.pw.b_2.a(context) ? com.google.android.libraries.navigation.internal.tj.b_2.a(64.0d).c(context) : com.google.android.libraries.navigation.internal.tj.b_2.a(56.0d).c(context);
    }
}
