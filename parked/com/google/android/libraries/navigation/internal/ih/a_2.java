/*
 * Stateless singleton cy whose a() always returns false and whose a(cm_2) casts the model to
 * ik.c_2 and returns its c() value.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.ik.c_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class a_2 implements cy {
    /**
     * Shared instance; the private constructor keeps other code from making more.
     */
    public static final cy a = new a_2();

    private a_2() {
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final Object a(cm_2 viewModel) {
        // A model that is not a c_2 makes the cast throw ClassCastException.
        return ((c_2) viewModel).c();
    }
}
