/*
 * Keeps the View it was built with and, on each a(cm_2, boolean) call, casts the model to e_2 and
 * calls item.a with that view.
 */
package com.google.android.libraries.navigation.internal.ih;

import android.view.View;

import com.google.android.libraries.navigation.internal.ik.e_2;
import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.te.p_2;

final class ak_2 extends p_2 {
    private final View a;

    ak_2(View view) {
        this.a = view;
    }

    @Override
    protected final void a(cm_2 viewModel, boolean flag) {
        a((e_2) viewModel);
    }

    private final void a(e_2 item) {
        item.a(this.a);
    }
}
