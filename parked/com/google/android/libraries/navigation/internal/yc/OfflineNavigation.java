/*
 * Returns the single services object held by uy.d_2. When uy.d_2.b() reports false, it first
 * registers an ac_2 built from the application.
 */
package com.google.android.libraries.navigation.internal.yc;

import android.app.Application;

public final class OfflineNavigation {
    public static boolean enabled = true;

    public static OfflineServices create(Application application) {
        if (!com.google.android.libraries.navigation.internal.uy.d_2.b()) {
            com.google.android.libraries.navigation.internal.uy.d_2.a(new ac_2(application));
        }
        // The stored object is cast, so it must implement OfflineServices.
        return (OfflineServices) com.google.android.libraries.navigation.internal.uy.d_2.a();
    }
}
