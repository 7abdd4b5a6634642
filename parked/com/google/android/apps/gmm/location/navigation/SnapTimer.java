/*
 * Measures thread CPU time between start and recordDuration and passes the elapsed milliseconds to
 * the builder's e method.
 */
package com.google.android.apps.gmm.location.navigation;

import android.os.SystemClock;

public final class SnapTimer {
    private long startTimeMs = 0L;

    public final void start() {
        com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
        // currentThreadTimeMillis counts time spent running on the calling thread, so start and
        // recordDuration must run on the same thread for the difference to mean anything.
        this.startTimeMs = SystemClock.currentThreadTimeMillis();
    }

    public final com.google.android.libraries.navigation.internal.gp.g_2.c_2 recordDuration(com.google.android.libraries.navigation.internal.gp.g_2.c_2 builder) {
        long currentThreadTimeMillis;
        if (builder == null) {
            return builder;
        }
        if (this.startTimeMs >= 0L) {
            com.google.android.libraries.navigation.internal.od.at.LOCATION_DISPATCHER.a(true);
            currentThreadTimeMillis = SystemClock.currentThreadTimeMillis() - this.startTimeMs;
            // Resetting to 0 means a second call without a new start measures from 0. For example,
            // start at 1200 and record at 1350 passes 150.
            this.startTimeMs = 0L;
            if (currentThreadTimeMillis < 0L) {
                com.google.android.libraries.navigation.internal.ob.o_2.c("Negative snapping duration.");
            } else {
                builder.e(currentThreadTimeMillis);
            }
        } else {
            com.google.android.libraries.navigation.internal.ob.o_2.c("Cannot get snapping duration without starting timing.");
        }
        return builder;
    }
}
