/*
 * Stateless singleton cy whose a() returns false and whose a(cm_2) casts the model to ik.d_2 and
 * returns its d() value.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.ik.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class as implements cy {
    /**
     * Shared instance; ap reads it for its second group of properties.
     */
    public static final cy a = new as();

    private as() {
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final Object a(cm_2 viewModel) {
        return ((d_2) viewModel).d();
    }
}
