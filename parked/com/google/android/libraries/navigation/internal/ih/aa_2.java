/*
 * Stateless singleton cy whose a() always returns false and whose a(cm_2) casts the model to e_2
 * and passes it to q_2.f.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.ik.e_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class aa_2 implements cy {
    /**
     * Shared instance; the private constructor keeps other code from making more.
     */
    public static final cy a = new aa_2();

    private aa_2() {
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final Object a(cm_2 viewModel) {
        // A model that is not an e_2 makes the cast throw ClassCastException.
        return q_2.f((e_2) viewModel);
    }
}
