/*
 * Validates and normalizes each incoming location fix before navigation uses it. filter works on a
 * mutable builder: it rejects fixes with impossible values, checks satellite information against
 * what onSatelliteUpdate last reported, and then adjusts accuracy, speed and bearing in place. It
 * returns the same builder, or null when the fix is dropped. Each drop or alteration increments a
 * reason code on the LOCATION_FILTER_REASONS metric, and several latches plus the previous output
 * persist between calls until reset clears them.
 */
package com.google.android.apps.gmm.location.navigation;

import android.os.BaseBundle;

import com.google.android.libraries.navigation.internal.clearcut.MetricSink;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.location.GmmLocation.Builder;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.metrics.VoiceKeys;
import com.google.android.libraries.navigation.internal.protos.LocationParameters;
import com.google.android.libraries.navigation.internal.recording.ClearcutController;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.settings3.VehicleModel;
import com.google.android.libraries.navigation.internal.time.Clock;

public class LocationFilter {

    private static final Logger2 logger = Logger2.create("com/google/android/apps/gmm/location/navigation/e");
    private final ClearcutController metrics;
    private final Clock clock;
    private final VehicleModel config;
    /**
     * Value that normalizeUncertainty writes in place of a missing or zero accuracy; it is fixed
     * once from the vehicle model's default.
     */
    private final float accuracyThreshold;

    /**
     * Set by the first fix with a positive accuracy and kept until reset. From then on,
     * zero-accuracy fixes are rejected and adjustAccuracyBySatellites does nothing.
     */
    private boolean hasAccuracy;
    /**
     * Latched true by the first nonzero bearing; until then every bearing is removed.
     */
    private boolean bearingValid;
    /**
     * Built output of the last accepted fix, which dropRepeatedSpeedBearing compares against.
     */
    private GmmLocation lastLocation;
    private boolean carMode = false;
    /**
     * sawAnySatellites and sawThreeSatellites only ever switch on, through onSatelliteUpdate, and
     * only reset clears them.
     */
    private boolean sawAnySatellites = false;
    private boolean sawThreeSatellites = false;
    private boolean hasSatelliteReport = false;
    private int lastSatelliteCount = -1;
    private long lastSatelliteTimeMs = 0L;

    public LocationFilter(ConfigProvider configProvider, Clock clock, ClearcutController metrics) {
        this.config = configProvider.getVehicleModel();
        this.clock = clock;
        this.metrics = metrics;
        // reset overrides the declared start values; the satellite time becomes -1, so before any
        // onSatelliteUpdate a clock reading above 1999 makes the report count as stale.
        this.reset();
        accuracyThreshold = this.config.getDefaultAccuracy() + 0.123456F;
    }

    private boolean checkSatellites(Builder builder) {
        // A builder reporting hasLevelInfoUnused skips every satellite check and passes.
        if(builder.hasLevelInfoUnused()) {
            return true;
        }

        builder.ensureLevelInfo();
        BaseBundle extras = builder.extras;
        int reportedCount;
        // Finding a count under "satellites" also marks that a report was seen, which controls
        // whether -2 is written below.
        if(extras != null && extras.containsKey("satellites")) {
            reportedCount = builder.extras.getInt("satellites");
            this.hasSatelliteReport = true;
        } else {
            reportedCount = -1;
        }

        // A fresh satellite report is trusted as is; otherwise the best known count is used.
        int satelliteCount;
        // If the last update is over 2000 ms old and the extras report 4, the count is 4.
        // Otherwise a reported 4 and a last known 6 give 6, and with neither source available the
        // count stays -1.
        if(this.isSatelliteReportStale() && reportedCount >= 0) {
            satelliteCount = reportedCount;
        } else {
            satelliteCount = Math.max(reportedCount, this.lastSatelliteCount);
        }
        if(satelliteCount >= 0) {
            builder.setNumSatInFix(satelliteCount);
        } else if(!this.hasSatelliteReport) {
            builder.setNumSatInFix(-2);
        }

        // With no satellites in the fix, the fix passes only while none have ever been seen.
        if(builder.getNumSatellitesInFix() <= 0 && !builder.isSatelliteFixed()) {
            return !this.sawAnySatellites;
        }

        // Once satellites have been seen, a fix carrying no count of its own is dropped if the
        // last satellite update is over 2000 ms old.
        if(this.sawAnySatellites && this.isSatelliteReportStale() && reportedCount == -1) {
            return false;
        }

        // Likewise, fewer than three satellites is accepted only until a three-satellite update
        // has arrived, unless the builder reports a satellite fix.
        if(builder.getNumSatellitesInFix() < 3 && !builder.isSatelliteFixed()) {
            return !this.sawThreeSatellites;
        }

        return true;
    }

    private final void adjustAccuracyBySatellites(Builder builder) {
        if(!this.hasAccuracy && builder.hasLevelInfoUnused() && !builder.isSatelliteFixed()) {
            int extraSatellites = builder.getNumSatellitesInFix() - 3;
            float accuracy = this.config.parameters.lowSatelliteAccuracy;
            // For example, with lowSatelliteAccuracy 24 and 5 satellites there are two extra,
            // giving 8 + 16 * 0.5 = 16. Seven or more extra bring it to 8, and the result is
            // truncated to a whole number.
            if(extraSatellites >= 0 && accuracy > 8.0F) {
                // Each satellite beyond three moves the accuracy closer to 8.
                switch(extraSatellites) {
                    default:
                        accuracy = 8.0F + (accuracy - 8.0F) * 0.0F;
                        break;
                    case 4:
                        accuracy = 8.0F + (accuracy - 8.0F) * 0.125F;
                        break;
                    case 3:
                        accuracy = 8.0F + (accuracy - 8.0F) * 0.25F;
                        break;
                    case 2:
                        accuracy = 8.0F + (accuracy - 8.0F) * 0.5F;
                        break;
                    case 1:
                        accuracy = 8.0F + (accuracy - 8.0F) * 0.75F;
                        break;
                    case 0:
                        accuracy = 8.0F + (accuracy - 8.0F) * 1.0F;
                }

                builder.setAccuracy2((float) ((int) accuracy));
            }
        }

    }

    private final void normalizeUncertainty(GmmLocation.Builder b) {
        // A present nonzero accuracy is scaled by the vehicle model and floored at 4, so 3 at
        // scale 1.0 becomes 4. A missing or zero accuracy is replaced by accuracyThreshold and
        // counted as faked.
        if (b.hasAccuracy && b.accuracy != 0.0f) {
            b.setAccuracy2(Math.max(4.0f, b.accuracy * this.config.getAccuracyScale()));
        } else {
            b.setAccuracy2(this.accuracyThreshold);
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason.FAKED_ACCURACY
                    .code);
        }
        // Missing or zero speed and bearing accuracies become NaN; the others are floored at 0.5
        // and 1 respectively.
        if (b.hasSpeedAccuracy2() && b.speedAccuracy != 0.0f) {
            b.speedAccuracy = Math.max(0.5f, b.speedAccuracy);
        } else {
            b.speedAccuracy = Float.NaN;
        }
        if (!b.hasBearingAccuracy2() || b.bearingAccuracy == 0.0f) {
            b.bearingAccuracy = Float.NaN;
        } else {
            b.bearingAccuracy = Math.max(1.0f, b.bearingAccuracy);
        }
    }

    private final void scaleAccuracyForCarMode(Builder builder) {
        // Because this runs after normalizeUncertainty, the raised value is not scaled again.
        // Accuracy is lifted to lowSatelliteAccuracy only when the satellite count is below the
        // configured minimum and the builder has no satellite fix.
        if(this.carMode && builder.hasLevelInfoUnused()) {
            int satelliteCount = builder.getNumSatellitesInFix();
            LocationParameters parameters = this.config.parameters;
            if(satelliteCount < parameters.minSatelliteCount && builder.accuracy < parameters.lowSatelliteAccuracy && !builder.isSatelliteFixed()) {
                builder.setAccuracy2((float)this.config.parameters.lowSatelliteAccuracy);
            }
        }
    }

    private final void dropUnreasonableSpeed(Builder builder) {
        // Speeds above 100 are removed but the fix is kept; speeds above 510, or negative, were
        // already rejected by passesSanityChecks.
        if(builder.hasSpeed && builder.speed > 100.0F) {
            builder.clearSpeed();
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason.REMOVED_UNREASONABLE_SPEED.code);
        }
    }

    private final void dropAlwaysZeroBearing(Builder builder) {
        // If every fix's bearing is exactly zero, the latch never sets and all their bearings are
        // cleared.
        if(!this.bearingValid && builder.hasBearing && builder.bearing != 0.0F) {
            this.bearingValid = true;
        }

        if(!this.bearingValid) {
            builder.clearBearing();
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason.REMOVED_ALWAYS_ZERO_BEARING.code);
        }

    }

    private final void dropSpeedlessBearing(Builder builder) {
        // This runs after dropUnreasonableSpeed, so a bearing whose speed was just removed is
        // cleared as well.
        if(!builder.hasSpeed && builder.hasBearing) {
            builder.clearBearing();
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason.REMOVED_SPEEDLESS_BEARING.code);
        }

    }

    private final void dropRepeatedSpeedBearing(Builder builder) {
        boolean speedRepeated;
        label31: {
            if(builder.hasSpeed) {
                android.location.Location previous = this.lastLocation;
                // A zero speed never counts as repeated. The comparison uses the previous output,
                // so a speed removed last time cannot match.
                if(previous != null && previous.hasSpeed() && builder.speed != 0.0F && builder.speed == this.lastLocation.getSpeed()) {
                    speedRepeated = true;
                    break label31;
                }
            }

            speedRepeated = false;
        }

        boolean notRepeated = false;
        boolean bearingRepeated;
        if(builder.hasBearing) {
            android.location.Location previous = this.lastLocation;
            bearingRepeated = notRepeated;
            if(previous != null) {
                bearingRepeated = notRepeated;
                if(previous.hasBearing()) {
                    bearingRepeated = notRepeated;
                    if(builder.bearing == this.lastLocation.getBearing()) {
                        bearingRepeated = true;
                    }
                }
            }
        } else {
            bearingRepeated = false;
        }

        // Both values are cleared only when both repeat exactly; a repeat of just one is kept.
        if(speedRepeated && bearingRepeated) {
            builder.clearSpeed();
            builder.clearBearing();
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason.REMOVED_REPEATED_SPEED_BEARING.code);
        }

    }

    private static void normalizeBearing(Builder builder) {
        if(builder.hasBearing) {
            float bearing = builder.bearing;
            // For example, -90 gives turns -0.25; subtracting floor -1 leaves 0.75, so 270.
            // Likewise 450 gives 1.25, then 0.25, so 90.
            if(bearing < 0.0F || bearing >= 360.0F) {
                double turns = (double)(bearing / 360.0F);
                turns -= Math.floor(turns);
                bearing = (float)turns * 360.0F;
                builder.setBearing2(bearing);
            }
        }

    }

    protected final void onSatelliteUpdate(final int numSat, final int satErrorType, final boolean carMode) {
        this.lastSatelliteCount = numSat;
        // A positive error type also counts as having seen satellites. The stored count, even if
        // zero, is combined by checkSatellites with counts from the fix extras.
        this.sawAnySatellites = (numSat > 0 || satErrorType > 0) | this.sawAnySatellites;
        this.sawThreeSatellites |= numSat >= 3;
        this.hasSatelliteReport = true;
        this.carMode = carMode;
        this.lastSatelliteTimeMs = this.clock.elapsedRealtime();
    }

    protected final boolean passesSanityChecks(Builder b) {
        // Checks run in order and only the first failure is counted, so a fix with both a huge
        // speed and a bad altitude counts as DROPPED_HUGE_SPEED.
        if (b.hasSpeed && (b.speed > 510.0f || b.speed < 0.0f)) {
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason
                    .DROPPED_HUGE_SPEED.code);
            return false;
        } else if (b.hasAccuracy && b.accuracy > 1000.0f) {
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason
                    .DROPPED_HUGE_UNCERTAINTY.code);
            return false;
        } else if (b.hasAltitude && (b.altitude < -10000.0d || b.altitude > 18000.0d)) {
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason
                    .DROPPED_BAD_ALTITUDE.code);
            return false;
        } else if (Math.abs(b.latitude) > 90.0d || Math.abs(b.longitude) > 180.0d) {
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason
                    .DROPPED_BAD_LAT_LNG.code);
            return false;
        } else if (b.latitude == 0.0d && b.longitude == 0.0d) {
            ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason
                    .DROPPED_ZERO_LAT_LNG.code);
            return false;
        } else {
            // A zero accuracy passes until a positive accuracy has been seen once, and is rejected
            // after that.
            if (!this.hasAccuracy && b.hasAccuracy) {
                if (b.accuracy > 0.0f) {
                    this.hasAccuracy = true;
                }
            }
            if (this.hasAccuracy && b.hasAccuracy && b.accuracy == 0.0f) {
                ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason
                        .DROPPED_ZERO_ACCURACY.code);
                return false;
            }
            return true;
        }
    }

    public Builder filter(final Builder b) {
        if(b == null) {
            return null;
        } else if(!this.passesSanityChecks(b)) {
            return null;
        } else {
            b.setGpsAccurate2(this.carMode);
            if(!this.checkSatellites(b)) {
                ((MetricSink) this.metrics.getMetric(VoiceKeys.LOCATION_FILTER_REASONS)).increment(LocationFilterReason.DROPPED_INVALID_SATELLITES.code);
                return null;
            } else {
                // Order matters: checkSatellites sets the count that accuracy adjustment reads,
                // accuracy is normalized before the car-mode raise, and speed is cleaned before
                // the bearing rules that depend on it.
                this.adjustAccuracyBySatellites(b);
                this.normalizeUncertainty(b);
                this.scaleAccuracyForCarMode(b);
                this.dropUnreasonableSpeed(b);
                this.dropAlwaysZeroBearing(b);
                this.dropSpeedlessBearing(b);
                this.dropRepeatedSpeedBearing(b);
                normalizeBearing(b);
                // The stored fix is built only after every change, so the next repeat comparison
                // sees the values actually returned.
                this.lastLocation = b.build();
                return b;
            }
        }
    }

    /**
     * Clears every latch and the stored fix, but leaves carMode as last set.
     */
    protected final void reset() {
        this.lastSatelliteCount = -1;
        this.sawAnySatellites = false;
        this.sawThreeSatellites = false;
        this.hasSatelliteReport = false;
        this.lastSatelliteTimeMs = -1L;
        this.hasAccuracy = false;
        this.bearingValid = false;
        this.lastLocation = null;
    }

    private final boolean isSatelliteReportStale() {
        // Stale means more than 2000 ms of elapsed-realtime time since the last onSatelliteUpdate.
        return this.clock.elapsedRealtime() - this.lastSatelliteTimeMs > 2000L;
    }
}
