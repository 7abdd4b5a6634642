/*
 * Stateless singleton that feeds the title text's CONTENT_DESCRIPTION in ActionRowSpec with the
 * f() value of the bound ds.b_2 model.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class DescriptionGetter implements cy {
    public static final cy INSTANCE = new DescriptionGetter();

    private DescriptionGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final Object a(cm_2 model) {
        // Any model type other than ds.b_2 makes this cast throw ClassCastException.
        return ((com.google.android.libraries.navigation.internal.ds.b_2) model).f();
    }

    /**
     * Answers false regardless of the model.
     */
    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final boolean a() {
        return false;
    }
}
