/*
 * Singleton e_2 subclass whose a(Context) reports zero for any context.
 */
package com.google.android.libraries.navigation.internal.ax;

import android.content.Context;

import com.google.android.libraries.navigation.internal.tj.e_2;

public final class a_2 extends e_2 {
    private static a_2 a;
    private final boolean b;

    /**
     * Creates the single instance on the first call and returns that same instance on every later
     * call.
     */
    public static a_2 a() {
        if (a == null) {
            a = new a_2(false);
        }
        return a;
    }

    @Override
    public final float a(Context context) {
        return 0.0f;
    }

    private a_2(boolean isDefault) {
        super(new Object[]{false});
        this.b = false;
    }
}
