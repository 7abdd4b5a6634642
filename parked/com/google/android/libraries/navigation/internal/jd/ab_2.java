/*
 * Singleton cy that forwards an f_2 model to a_2.i; a_2.a() binds its result as
 * LAYOUT_MARGIN_START of the child with id hr.e_2.E.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ab_2 implements cy {
    public static final cy a = new ab_2();

    private ab_2() {
    }

    @Override
    public final Object a(cm_2 input) {
        return a_2.i((com.google.android.libraries.navigation.internal.jf.f_2) input);
    }

    @Override
    public final boolean a() {
        return false;
    }
}
