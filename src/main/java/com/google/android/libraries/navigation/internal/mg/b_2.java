/*
 * Dagger factory providing the Service held by a c_2; each get() rereads holder.a, and
 * checkNotNullFromProvides rejects a null Service. Instances come only from the static a.
 */
package com.google.android.libraries.navigation.internal.mg;

import android.app.Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class b_2 implements Factory {
    private final c_2 a;

    private b_2(c_2 holder) {
        this.a = holder;
    }

    private static Service b(c_2 holder) {
        return Preconditions.checkNotNullFromProvides(holder.a);
    }

    @Override
    public final Object get() {
        return b(this.a);
    }

    public static b_2 a(c_2 holder) {
        return new b_2(holder);
    }
}
