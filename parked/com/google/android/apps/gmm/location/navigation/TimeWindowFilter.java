/*
 * Sets field h on each location builder from its built location and two config values, and passes
 * null through.
 */
package com.google.android.apps.gmm.location.navigation;

public final class TimeWindowFilter implements com.google.android.libraries.navigation.internal.ei.k {
    private final com.google.android.libraries.navigation.internal.mp.e_2 config;

    public TimeWindowFilter(com.google.android.libraries.navigation.internal.mp.e_2 configProvider) {
        this.config = configProvider;
    }

    @Override
    public final com.google.android.libraries.navigation.internal.gp.g_2.c_2 a(com.google.android.libraries.navigation.internal.gp.g_2.c_2 builder) {
        if (builder == null) {
            return null;
        }
        // The second config value is scaled by 60 * 1000, so 5 becomes 300 000 before being passed
        // on.
        builder.h = com.google.android.libraries.navigation.internal.en.i_2.a(builder.o(), this.config.z().g, this.config.z().h * 60 * 1000);
        return builder;
    }
}
