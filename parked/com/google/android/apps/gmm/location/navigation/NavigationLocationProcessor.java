/*
 * Calibrates a stream of reported speeds against the speeds in location fixes and forwards
 * throttled speed updates to a listener. onLocation pairs each fix's speed with the speed event
 * just before it and folds the pair into decayed sums. onSpeed posts a SpeedMeasurement on the bus
 * for every event, scales it by the learned ratio once 20 pairs exist, and passes roughly one per
 * second to emitLocation. Flag events reset or disable the stream.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.feed.LocationConsumer;
import com.google.android.libraries.navigation.internal.feed.SpeedAccuracies;
import com.google.android.libraries.navigation.internal.fn.FlagHolder;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.mathutil.FloatBounds;
import com.google.android.libraries.navigation.internal.positioning.SpeedMeasurement;
import com.google.android.libraries.navigation.internal.signals.FlagChangeEvent;
import com.google.android.libraries.navigation.internal.signals.SpeedEvent;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.updates.SpeedUpdate;

public class NavigationLocationProcessor {

    private static final Logger2 logger = Logger2.create("com/google/android/apps/gmm/location/navigation/bs");

    private final Clock clock;
    private final EventBus eventBus;
    private LocationConsumer listener;

    private boolean isDisabled = false;
    private long lastClockTimeMs;
    private long lastEmitTimeMs;
    private long previousTimeMs;
    /**
     * Decayed sums of reported speed times fix speed and of reported speed squared; their quotient
     * is the least-squares ratio of fix speed to reported speed.
     */
    private float speedProductSum;
    private float speedSquaredSum;
    private int speedSampleCount;
    private float lastSpeed = Float.NaN;
    private boolean hasPendingSpeed = false;
    private boolean hasNonZeroSpeed = false;
    private boolean previousFlag;

    public NavigationLocationProcessor(Clock clock, EventBus eventBus) {
        super();
        this.clock = as.a(clock);
        this.eventBus = eventBus;
    }

    public final void setListener(LocationConsumer listener) {
        ThreadPool.LOCATION_DISPATCHER.checkThread(true);
        this.listener = listener;
    }

    public final void onLocation(GmmLocation gmmLocation) {
        ThreadPool.LOCATION_DISPATCHER.checkThread(true);

        this.lastClockTimeMs = this.clock.elapsedRealtime();
        // A pair counts only if a speed event arrived since the last fix and both speeds exceed
        // 10. Each counted pair multiplies the old sums by 0.99, so older pairs fade.
        if(hasPendingSpeed && gmmLocation.hasSpeed()) {
            if(gmmLocation.getSpeed() > 10.0F && lastSpeed > 10.0F) {
                speedSampleCount++;
                speedSquaredSum = speedSquaredSum * 0.99F + lastSpeed * lastSpeed;
                speedProductSum = speedProductSum * 0.99F + lastSpeed * gmmLocation.getSpeed();
            }
        }

        hasPendingSpeed = false;
    }

    public void onSpeed(SpeedEvent speedEvent) {
        if(isDisabled) {
            return;
        }

        long now = this.clock.elapsedRealtime();
        long deltaTime = now - this.previousTimeMs;
        this.previousTimeMs = now;
        float speed = speedEvent.speed;
        this.lastSpeed = speed;
        if(speed != 0.0F) {
            this.hasNonZeroSpeed = true;
        }
        this.hasPendingSpeed = true;

        SpeedMeasurement measurement;
        if(speedSampleCount < 20) {
            measurement = new SpeedMeasurement(now, speed, (float) SpeedAccuracies.defaultAccuracy);
        } else {
            // Scale by the decayed ratio of location speed to reported speed.
            float scale = FloatBounds.clamp(this.speedProductSum / this.speedSquaredSum, 0.8F, 1.2F);
            measurement = new SpeedMeasurement(this.previousTimeMs, this.lastSpeed * scale,
                    scale * (float) SpeedAccuracies.calibratedAccuracy);
        }

        this.eventBus.post(measurement);

        boolean isEmit;
        // deltaTime is the gap since the previous speed event. When the last emit and the last fix
        // are further apart than that gap, the target interval shrinks by one gap.
        if(Math.abs(this.lastEmitTimeMs - this.lastClockTimeMs) > deltaTime) {
            isEmit = true;
        } else {
            isEmit = false;
        }

        long emitInterval;
        if(isEmit) {
            emitInterval = 1000L - deltaTime;
        } else {
            emitInterval = 1000L;
        }

        // For example, with 200 ms between events and no shrink, an emit happens once now passes
        // lastEmitTimeMs + 900.
        if(now > this.lastEmitTimeMs + emitInterval - deltaTime / 2L) {
            this.emitLocation(measurement);
        }
    }

    private final void emitLocation(SpeedMeasurement measurement) {
        ThreadPool.LOCATION_DISPATCHER.checkThread(true);
        LocationConsumer listener = this.listener;
        if(listener == null) {
            return;
        } else if(!this.hasNonZeroSpeed) {
            return;
        } else {
            this.lastEmitTimeMs = measurement.timeMs;
            listener.onSpeedUpdate(new SpeedUpdate(this.lastEmitTimeMs, measurement.speed, measurement.accuracy));
        }
    }

    public final void onFlagChange(FlagChangeEvent event) {
        boolean flag = event.flag;
        // A changed flag clears the nonzero-speed latch, which pauses emits until a nonzero speed
        // arrives again.
        if(flag != this.previousFlag) {
            this.hasNonZeroSpeed = false;
            this.previousFlag = flag;
        }

    }

    public final void onDisableChange(FlagHolder flagHolder) {
        // onSpeed ignores every event while the holder last posted had enabled set to true.
        this.isDisabled = flagHolder.enabled;
    }
}
