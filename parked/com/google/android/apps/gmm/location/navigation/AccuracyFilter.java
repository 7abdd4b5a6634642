/*
 * Fills in a stored value on builders that have neither e() nor w set, and remembers c from every
 * builder that has w set.
 */
package com.google.android.apps.gmm.location.navigation;

public final class AccuracyFilter {
    private float accuracy;
    private boolean hasLastFix;

    // Carries the last reported value over to fixes that lack one.
    public final com.google.android.libraries.navigation.internal.gp.g_2.c_2 applyAccuracy(com.google.android.libraries.navigation.internal.gp.g_2.c_2 builder) {
        if (builder == null) {
            return null;
        }
        // A builder with w set skips this fill and instead replaces the stored value below.
        if (!builder.e() && !builder.w && this.hasLastFix) {
            builder.b(this.accuracy);
        }
        if (builder.w) {
            this.accuracy = builder.c;
            this.hasLastFix = true;
        }
        return builder;
    }
}
