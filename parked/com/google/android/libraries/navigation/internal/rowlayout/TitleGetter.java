/*
 * Stateless singleton that ActionRowSpec passes to cb_2.a together with two cv.a_2 values in the
 * title text view; it reads l() from the bound ds.b_2 model.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class TitleGetter implements cy {
    public static final cy INSTANCE = new TitleGetter();

    private TitleGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final Object a(cm_2 model) {
        // Any model type other than ds.b_2 makes this cast throw ClassCastException.
        return ((com.google.android.libraries.navigation.internal.ds.b_2) model).l();
    }

    /**
     * Answers false regardless of the model.
     */
    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final boolean a() {
        return false;
    }
}
