/*
 * Exposes one constant ad_2 built from a fixed integer. Its field initializer runs before the
 * static block because both run in textual order.
 */
package com.google.android.libraries.navigation.internal.visualelements;

import com.google.android.libraries.navigation.internal.tokens.ad_2;
import com.google.android.libraries.navigation.internal.afv.a_2;

public final class SingleKey {
    public static final ad_2 key = new a_2(74998);

    static {
        new a_2(20071);
        new a_2(20072);
    }
}
