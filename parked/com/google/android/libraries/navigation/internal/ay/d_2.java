/*
 * Supplies two fixed sizes, each built by s_2.a from four numbers; each value of b() is 56 larger
 * than the matching one in a(), for example 16 becomes 72.
 */
package com.google.android.libraries.navigation.internal.ay;

import com.google.android.libraries.navigation.internal.tj.ah_2;
import com.google.android.libraries.navigation.internal.tj.s_2;

@Deprecated
public final class d_2 {
    @Deprecated
    public static ah_2 a() {
        return s_2.a(16.0d, 16.0d, 80.0d, 24.0d);
    }

    @Deprecated
    public static ah_2 b() {
        return s_2.a(72.0d, 72.0d, 136.0d, 80.0d);
    }
}
