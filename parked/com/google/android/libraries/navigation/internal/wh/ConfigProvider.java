/*
 * Supplies, through a(), whatever j_2.b returns for aat.b_2.a, typed as an ap of ig.b_2.
 */
package com.google.android.libraries.navigation.internal.wh;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;

public final class ConfigProvider implements f_2 {
    @Override
    public final Object a() {
        return provideConfig();
    }

    private static ap<com.google.android.libraries.navigation.internal.ig.b_2> provideConfig() {
        // The cast through raw ap checks only that the value is an ap; the element type is erased
        // and never checked here.
        return (ap<com.google.android.libraries.navigation.internal.ig.b_2>) (ap) j_2.b(com.google.android.libraries.navigation.internal.aat.b_2.a);
    }
}
