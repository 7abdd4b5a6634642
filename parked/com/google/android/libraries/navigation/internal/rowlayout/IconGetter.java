/*
 * Stateless singleton that feeds the child nested under the second text view in ActionRowSpec with
 * the g() value of the bound ds.b_2 model.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class IconGetter implements cy {
    public static final cy INSTANCE = new IconGetter();

    private IconGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final Object a(cm_2 model) {
        // Reads the same g() accessor as ImageGetter, so both views show one model value.
        return ((com.google.android.libraries.navigation.internal.ds.b_2) model).g();
    }

    /**
     * Answers false regardless of the model.
     */
    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final boolean a() {
        return false;
    }
}
