/*
 * Wraps a cy and forwards each a(cm_2) call, together with that wrapped cy, to the static helper
 * b_2.g. The no-argument a() always returns false.
 */
package com.google.android.libraries.navigation.internal.al;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class j_2 implements cy {
    private final cy delegate;

    j_2(cy from) {
        this.delegate = from;
    }

    @Override
    public final Object a(cm_2 object) {
        return b_2.g(this.delegate, object);
    }

    @Override
    public final boolean a() {
        return false;
    }
}
