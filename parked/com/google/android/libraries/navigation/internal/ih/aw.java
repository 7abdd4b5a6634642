/*
 * Stateless singleton br that ignores the Context and returns ap.a for the model cast to ik.d_2.
 */
package com.google.android.libraries.navigation.internal.ih;

import android.content.Context;

import com.google.android.libraries.navigation.internal.ik.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.br;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;

final class aw implements br {
    /**
     * Shared instance; ap stores it as its field a and reuses it in all three group predicates.
     */
    public static final br a = new aw();

    private aw() {
    }

    @Override
    public final Object a(cm_2 viewModel, Context context) {
        return ap.a((d_2) viewModel);
    }
}
