/*
 * Stateless singleton that passes the whole bound ds.b_2 model, through ActionRowSpec.identity, to
 * the trailing details view built when showDetails is true.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class DetailsGetter implements cy {
    public static final cy INSTANCE = new DetailsGetter();

    private DetailsGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final Object a(cm_2 model) {
        // Only the cast happens here, and no field of the model is read; any other model type
        // throws ClassCastException.
        return ActionRowSpec.identity((com.google.android.libraries.navigation.internal.ds.b_2) model);
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final boolean a() {
        return false;
    }
}
