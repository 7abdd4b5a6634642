/*
 * Stateless singleton that supplies the row's CLICKABLE value in ActionRowSpec by reading a() from
 * the bound ds.b_2 model.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ConstantValueGetter implements cy {
    public static final cy INSTANCE = new ConstantValueGetter();

    private ConstantValueGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final Object a(cm_2 model) {
        // Any model type other than ds.b_2 makes this cast throw ClassCastException.
        return ((com.google.android.libraries.navigation.internal.ds.b_2) model).a();
    }

    /**
     * Answers false whatever model is bound.
     */
    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final boolean a() {
        return false;
    }
}
