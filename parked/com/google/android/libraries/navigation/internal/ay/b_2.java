/*
 * Holds three shared Interpolator constants, each made once at class load by y.b_2.a from four
 * float values.
 */
package com.google.android.libraries.navigation.internal.ay;

import android.view.animation.Interpolator;

@Deprecated
public final class b_2 {
    /**
     * b keeps the last two values of a, and c keeps the first two values of a.
     */
    public static final Interpolator a = com.google.android.libraries.navigation.internal.y.b_2.a(0.4f, 0.0f, 0.2f, 1.0f);
    public static final Interpolator b = com.google.android.libraries.navigation.internal.y.b_2.a(0.0f, 0.0f, 0.2f, 1.0f);
    public static final Interpolator c = com.google.android.libraries.navigation.internal.y.b_2.a(0.4f, 0.0f, 1.0f, 1.0f);
}
