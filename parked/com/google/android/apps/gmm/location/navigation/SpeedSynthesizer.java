/*
 * Remembers each builder's built location and, when the previous and current fixes pass the checks
 * below, estimates speed as distance over elapsed time. It writes that speed to the builder only
 * if the uncertainty is small, and reports each written speed to dataSource.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.metrics.y_2;

public final class SpeedSynthesizer {
    private com.google.android.libraries.navigation.internal.gp.g_2 lastLocation;
    private final com.google.android.libraries.navigation.internal.pz.d_2 dataSource;

    public SpeedSynthesizer(com.google.android.libraries.navigation.internal.pz.d_2 clearcutController) {
        this.dataSource = clearcutController;
    }

    // Derives a speed from two consecutive fixes taken less than two seconds apart.
    public final com.google.android.libraries.navigation.internal.gp.g_2.c_2 synthesizeSpeed(com.google.android.libraries.navigation.internal.gp.g_2.c_2 builder) {
        if (builder == null) {
            return null;
        }
        com.google.android.libraries.navigation.internal.gp.g_2 previous = this.lastLocation;
        // lastLocation is replaced before any check, so every non-null builder becomes the
        // previous fix for the next call, even when no speed is written.
        this.lastLocation = builder.o();
        if (previous != null && !builder.x && previous.hasAccuracy() && previous.getAccuracy() > 0.0F && builder.u && builder.a > 0.0F) {
            float distance = previous.a(builder.h());
            float seconds = (builder.n - previous.g) / 1000.0F;
            // The open range also rejects equal timestamps, keeping a zero interval out of the
            // divisions below.
            if (seconds > 0.0F && seconds < 2.0F) {
                com.google.android.libraries.navigation.internal.en.c_2 estimate = new com.google.android.libraries.navigation.internal.en.c_2(distance
                        / seconds, (previous.getAccuracy() + builder.a) / seconds);
                // When the previous fix has a speed, the estimate is replaced by the result of
                // c_2.a on one built from that speed, whose second value grows with the interval.
                if (previous.hasSpeed()) {
                    estimate = new com.google.android.libraries.navigation.internal.en.c_2(previous.getSpeed(),
                            com.google.android.libraries.navigation.internal.ep.a_2.d.b * seconds + 1.0).a(estimate);
                }
                double uncertainty = estimate.b;
                double speed = estimate.a;
                // Example with no prior speed: 10 over 1 s with accuracies 1 and 2 gives speed 10
                // and uncertainty 3, which passes; 20 over 0.5 s with accuracies 2 and 1 gives
                // uncertainty 6 and fails the 5.0 bound.
                if (uncertainty < 3.0 * speed && uncertainty < 5.0) {
                    builder.c((float) speed);
                    ((com.google.android.libraries.navigation.internal.py.ao_2) this.dataSource.a(y_2.H))
                            .a(LocationFilterReason.NON_SNAP_SPEED_SYNTHESISED.code);
                }
            }
        }
        return builder;
    }
}
