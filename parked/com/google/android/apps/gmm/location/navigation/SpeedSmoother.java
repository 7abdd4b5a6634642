/*
 * Widens the reported accuracy of location fixes after a gap in updates, then lets that widening
 * decay. smooth ensures level info on the builder and passes it to applySpeedLimit, which only
 * touches fixes no worse than the configured maximum accuracy. After a gap longer than the reset
 * interval it starts a limit at twice the accuracy, capped at 60, and later fixes take the decayed
 * limit as their accuracy until it falls below their own. reset restores the initial state.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.settings3.VehicleModel;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.support.MathUtil;

public final class SpeedSmoother {
    private final VehicleModel config;
    private final Clock clock;
    private long lastChangeMs;
    /**
     * -1 means no fix seen yet, so the first fix never counts as following a gap.
     */
    private long lastUpdateMs = -1;
    private double limitSpeed = 0.0d;

    public SpeedSmoother(ConfigProvider config, Clock clock) {
        this.config = config.getVehicleModel();
        this.clock = clock;
    }

    private final void applySpeedLimit(GmmLocation.Builder locationBuilder) {
        // Fixes worse than the maximum are left alone and do not refresh lastUpdateMs, so they
        // count toward a gap.
        if (locationBuilder.accuracy <= this.config.tuning.maxAccuracy) {
            long now = this.clock.nowMs();
            // After a gap in updates, start from an inflated value that decays over time.
            if (this.lastUpdateMs > 0 && now - this.lastUpdateMs > this.config.tuning.resetIntervalMs) {
                // Accuracy 10 gives 20, while 40 gives min(60, 80) = 60.
                this.limitSpeed = Math.min(60.0f, locationBuilder.accuracy * 2.0f);
                this.lastChangeMs = now;
            }
            this.lastUpdateMs = now;
            if (this.limitSpeed > 0.0d) {
                double exponentialDecay = MathUtil.exponentialDecay(this.limitSpeed, (now - this.lastChangeMs) / 1000.0d, 10.0d);
                // Once the decayed limit is tighter than the fix's own accuracy, the limit is
                // dropped and the fix keeps its accuracy.
                if (exponentialDecay < locationBuilder.accuracy) {
                    this.limitSpeed = 0.0d;
                    return;
                }
                locationBuilder.setAccuracy2((float) exponentialDecay);
            }
        }
    }

    public final GmmLocation.Builder smooth(GmmLocation.Builder locationBuilder) {
        if (locationBuilder == null) {
            // Null in, null out, with no state change.
            return null;
        }
        GmmLocation.Builder ensureLevelInfo = locationBuilder.ensureLevelInfo();
        applySpeedLimit(ensureLevelInfo);
        return ensureLevelInfo;
    }

    public final void reset() {
        this.lastUpdateMs = -1;
        this.limitSpeed = 0.0d;
    }
}
