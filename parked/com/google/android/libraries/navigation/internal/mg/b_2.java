package com.google.android.libraries.navigation.internal.mg;

import android.app.Service;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;

/**
 * Provides the service stored in the c_2 holder. The holder is read again on each a() call.
 */
public final class b_2 implements f_2 {
    private final c_2 a;

    private b_2(c_2 holder) {
        this.a = holder;
    }

    private static Service b(c_2 holder) {
        return j_2.b(holder.a);
    }

    @Override
    public final Object a() {
        return b(this.a);
    }

    public static b_2 a(c_2 holder) {
        return new b_2(holder);
    }
}
