/*
 * Singleton cy that returns an f_2 model's r() flag; a_2's background tree uses it as the aa_2.a
 * condition. Input that is not an f_2 fails the cast.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class aa_2 implements cy {
    public static final cy a = new aa_2();

    private aa_2() {
    }

    @Override
    public final Object a(cm_2 input) {
        return ((com.google.android.libraries.navigation.internal.jf.f_2) input).r();
    }

    @Override
    public final boolean a() {
        return false;
    }
}
