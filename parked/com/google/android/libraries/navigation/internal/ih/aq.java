/*
 * Stateless singleton cy whose a() returns false and whose a(cm_2) casts the model to ik.d_2 and
 * returns its a() value.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.ik.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class aq implements cy {
    /**
     * Shared instance; ap reads it when building its first group of properties.
     */
    public static final cy a = new aq();

    private aq() {
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final Object a(cm_2 viewModel) {
        return ((d_2) viewModel).a();
    }
}
