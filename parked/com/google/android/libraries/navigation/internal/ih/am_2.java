/*
 * Stateless singleton cy whose a() returns false and whose a(cm_2) casts to viewconfig a_2 and
 * returns the result of an_2.a, which is the model itself.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.viewconfig.a_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class am_2 implements cy {
    public static final cy a = new am_2();

    private am_2() {
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final Object a(cm_2 viewModel) {
        return an_2.a((a_2) viewModel);
    }
}
