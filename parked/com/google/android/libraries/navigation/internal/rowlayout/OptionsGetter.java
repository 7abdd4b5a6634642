/*
 * Stateless singleton that ActionRowSpec wraps with dx.c_2.a as the row's ON_CLICK handler; it
 * answers with the b() value of the clicked ds.b_2 model.
 */
package com.google.android.libraries.navigation.internal.rowlayout;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;

final class OptionsGetter implements com.google.android.libraries.navigation.internal.dx.a_2 {
    /**
     * Shared INSTANCE; the private constructor keeps it the only one.
     */
    public static final com.google.android.libraries.navigation.internal.dx.a_2 INSTANCE = new OptionsGetter();

    private OptionsGetter() {
    }

    @Override // com.google.android.libraries.navigation.internal.dx.a_2
    public final cm_2.a_2 a(cm_2 model, com.google.android.libraries.navigation.internal.pm.c_2 clickInfo) {
        // The model must be a ds.b_2, or the cast throws ClassCastException.
        return ((com.google.android.libraries.navigation.internal.ds.b_2) model).b();
    }
}
