/*
 * Stateless singleton br that computes a height from the Context alone via ap.a(Context).
 */
package com.google.android.libraries.navigation.internal.ih;

import android.content.Context;

import com.google.android.libraries.navigation.internal.ik.d_2;
import com.google.android.libraries.navigation.internal.viewbinding.br;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;

final class ax implements br {
    /**
     * Shared instance; ap's helper uses it as the LAYOUT_HEIGHT value.
     */
    public static final br a = new ax();

    private ax() {
    }

    @Override
    public final Object a(cm_2 viewModel, Context context) {
        // The cast still runs, so a model that is not an ik.d_2 throws ClassCastException, even
        // though the item itself is never read.
        d_2 item = (d_2) viewModel;
        return ap.a(context);
    }
}
