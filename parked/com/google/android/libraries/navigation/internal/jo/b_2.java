/*
 * Factory whose a() builds a new, separate c_2 publisher on every call.
 */
package com.google.android.libraries.navigation.internal.jo;

import com.google.android.libraries.navigation.internal.agm.f_2;

public final class b_2 implements f_2 {

    @Override
    public final Object a() {
        return new c_2();
    }
}
