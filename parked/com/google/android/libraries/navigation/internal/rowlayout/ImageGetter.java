/*
 * Stateless singleton that supplies the TEXT of the second text view in ActionRowSpec from g() of
 * the bound ds.b_2 model.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ImageGetter implements cy {
    public static final cy INSTANCE = new ImageGetter();

    private ImageGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.ta.cy
    public final Object a(cm_2 model) {
        // Uses the same g() accessor as IconGetter; changing either getter's accessor lets the two
        // views diverge.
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
