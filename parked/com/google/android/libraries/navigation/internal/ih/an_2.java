/*
 * Describes how a viewconfig a_2 model is shown: a() gets a builder from al.b_2.a seeded with
 * am_2.a, then adds one property and returns the built i_2.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.viewconfig.a_2;
import com.google.android.libraries.navigation.internal.viewbinding.bj_2;
import com.google.android.libraries.navigation.internal.viewbinding.cb_2;
import com.google.android.libraries.navigation.internal.viewbinding.cx;
import com.google.android.libraries.navigation.internal.viewbinding.d_2;
import com.google.android.libraries.navigation.internal.te.i_2;
import com.google.android.libraries.navigation.internal.te.k;
import com.google.android.libraries.navigation.internal.te.l_2;

public final class an_2 extends bj_2<a_2> {
    @Override
    protected final i_2<a_2> a() {
        // Arguments are am_2.a, two true flags, two nulls, the al.b_2.a() value wrapped by cx.a,
        // and a zero-sized tj.b_2 value wrapped by cx.a.
        k builder = com.google.android.libraries.navigation.internal.al.b_2.a(am_2.a, true, true, null, null, cx.a(com.google.android.libraries.navigation.internal.al.b_2.a()), cx.a(com.google.android.libraries.navigation.internal.tj.b_2.a(0.0d)));
        l_2[] properties = new l_2[1];
        // The single extra property sets LAYER_TYPE to 1.
        properties[0] = cb_2.a(d_2.LAYER_TYPE, 1);
        return (i_2) builder.a(properties);
    }

    protected an_2() {
    }

    /**
     * Identity function; am_2 uses it so the value it extracts is the model unchanged.
     */
    static final a_2 a(a_2 value) {
        return value;
    }
}
