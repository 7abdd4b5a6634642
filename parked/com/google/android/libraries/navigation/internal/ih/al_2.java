/*
 * n_2 over e_2 whose factory makes a new ak_2 per holder, handing it the holder's a field as the
 * view.
 */
package com.google.android.libraries.navigation.internal.ih;

import com.google.android.libraries.navigation.internal.ik.e_2;
import com.google.android.libraries.navigation.internal.viewbinding.cc_2;
import com.google.android.libraries.navigation.internal.te.n_2;
import com.google.android.libraries.navigation.internal.te.p_2;

final class al_2 extends n_2<e_2> {
    al_2() {
    }

    @Override
    protected final p_2<e_2> a(cc_2<e_2> holder) {
        return new ak_2(holder.a);
    }
}
