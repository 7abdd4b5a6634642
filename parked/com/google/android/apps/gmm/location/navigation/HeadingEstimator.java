/*
 * Estimates a heading and its uncertainty by comparing location bearings against the bearing
 * carried by tick events. onTick stores the tick bearing as the reference and, on a timer, calls
 * emitEstimate. onLocation adds the signed offset between each qualifying fix bearing and that
 * reference to running sums. emitEstimate turns the sums into a mean offset and a standard
 * deviation and passes a HeadingUpdate to the listener. onVehicleInfo clears the sums when the
 * active state flips and can suppress ticks for one vehicle configuration, while onDrivingChanged
 * can suspend them.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.apps.gmm.map.api.model.AngleMath;
import com.google.android.libraries.navigation.internal.base.Preconditions;
import com.google.android.libraries.navigation.internal.car.TickEvent;
import com.google.android.libraries.navigation.internal.car.VehicleInfo;
import com.google.android.libraries.navigation.internal.estimates.HeadingUpdate;
import com.google.android.libraries.navigation.internal.fusion.LocationListener;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.logging.Logger2;
import com.google.android.libraries.navigation.internal.fn.FlagHolder;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.time.Clock;
import com.google.android.libraries.navigation.internal.support.MathUtil;

public class HeadingEstimator {
  private static final Logger2 logger = Logger2.get("com/google/android/apps/gmm/location/navigation/h");
  private final Clock clock;
  /**
   * Either of these being set makes onTick ignore ticks, so the reference stops updating and
   * nothing is emitted.
   */
  private boolean suspended = false;
  private boolean active = false;
  private boolean suppressed = false;
  /**
   * Running sum and sum of squares of signed offsets in degrees, for the mean and variance;
   * cleared only when the active state flips.
   */
  private double sumBearing = 0.0d;
  private double sumSquares = 0.0d;
  private int sampleCount = 0;
  /**
   * NaN until the first tick; lastBearing stays NaN until the first kept sample.
   */
  private float referenceBearing = Float.NaN;
  private float lastBearing = Float.NaN;
  /**
   * Time of the latest accepted tick, not of a location sample.
   */
  private long lastSampleMs = 0;
  private long lastEmitMs = 0;
  /**
   * Set by every location and cleared by each emit; lets onTick emit after 750 ms instead of
   * waiting 1250 ms.
   */
  private boolean needsUpdate = true;
  private boolean hasBearing = false;
  private GmmLocation lastLocation = null;
  private LocationListener listener = null;

  public HeadingEstimator(Clock clock) {
    this.clock = (Clock) Preconditions.checkNotNull(clock);
  }

  public final void setListener(LocationListener listener) {
    ThreadPool.LOCATION_DISPATCHER.assertThread(true);
    this.listener = listener;
  }

  public void onLocation(GmmLocation location) {
    ThreadPool.LOCATION_DISPATCHER.assertThread(true);
    this.needsUpdate = true;
    if (!this.hasBearing) {
      return;
    }
    // Turn rate in degrees per second; stays above the threshold when it cannot be measured.
    float turnRate = 11.0f;
    // Turn rate is measured only between fixes with a bearing and a speed above 5 that are under 2
    // s apart; a 5 degree change over one second gives 5 per second and passes, over 400 ms it
    // gives 12.5 and fails.
    if (location.hasBearing() && location.hasSpeed() && location.getSpeed() > 5.0f) {
      if (this.lastLocation != null) {
        // Clamped to 1 ms so equal timestamps cannot divide by zero.
        long elapsedMs = Math.max(1L, location.relativeTime - this.lastLocation.relativeTime);
        if (elapsedMs < 2000) {
          turnRate = AngleMath.angleDifference(location.getBearing(), this.lastLocation.getBearing()) / (((float) elapsedMs) / 1000.0f);
        }
      }
      this.lastLocation = location;
    }
    // A sample is kept only if a tick came within 1.5 s, the turn rate is under 10 degrees per
    // second, and the bearing differs from the last kept bearing by more than 10 degrees, or none
    // was kept yet.
    if (!(this.clock.nowMs() - this.lastSampleMs <= 1500 && turnRate < 10.0f && (Float.isNaN(this.lastBearing) || AngleMath.angleDifference(location.getBearing(), this.lastBearing) > 10.0f))) {
      location.getBearing();
      return;
    }
    this.lastBearing = location.getBearing();
    double signedAngleDifference = AngleMath.signedAngleDifference(this.referenceBearing, location.getBearing());
    this.sampleCount++;
    this.sumBearing += signedAngleDifference;
    this.sumSquares += signedAngleDifference * signedAngleDifference;
  }

  private void emitEstimate() {
    ThreadPool.LOCATION_DISPATCHER.assertThread(true);
    if (this.listener == null) {
      return;
    }
    if (this.hasBearing) {
      this.needsUpdate = false;
      this.lastEmitMs = this.lastSampleMs;
      int count = this.sampleCount;
      // With fewer than 20 samples the tick bearing is reported unchanged with a fixed 45 degree
      // uncertainty.
      if (count < 20) {
        this.listener.onUpdate(new HeadingUpdate(this.lastEmitMs, this.referenceBearing, 45.0d));
        return;
      }
      double samples = count;
      float mean = (float) (this.sumBearing / samples);
      // Population standard deviation from the sums plus 1 degree; offsets 1 and 3 give mean 2,
      // mean square 5, and sqrt(5 - 4) + 1 = 2.
      float stdDev = ((float) Math.sqrt((this.sumSquares / samples) - (mean * mean))) + 1.0f;
      LocationListener locationListener = this.listener;
      long sampleMs = this.lastSampleMs;
      locationListener.onUpdate(new HeadingUpdate(sampleMs, MathUtil.normalizeDegrees(this.referenceBearing + mean), stdDev));
    }
  }

  public final void onTick(TickEvent tickEvent) {
    if (this.suspended || this.suppressed) {
      return;
    }
    this.lastSampleMs = this.clock.nowMs();
    this.referenceBearing = tickEvent.bearing;
    // A nonzero tick bearing sets hasBearing but a zero one does not clear it; only onVehicleInfo
    // clears it.
    if (this.referenceBearing != 0.0f) {
      this.hasBearing = true;
    }
    long emitMs = this.lastEmitMs;
    long sampleMs = this.lastSampleMs;
    long elapsed = sampleMs - emitMs;
    // With the last emit at 1000 ms, a tick at 1800 emits only if a location arrived since, while
    // a tick at 2300 emits regardless.
    if ((elapsed > 750 && this.needsUpdate) || elapsed > 1250L) {
      emitEstimate();
    }
  }

  public void onVehicleInfo(VehicleInfo vehicleInfo) {
    boolean active = vehicleInfo.active;
    // A flip of the active state restarts the estimate and lifts suppression; suppression set
    // below otherwise lasts until the next flip.
    if (active != this.active) {
      this.hasBearing = false;
      this.sumBearing = 0.0d;
      this.sumSquares = 0.0d;
      this.sampleCount = 0;
      this.suppressed = false;
      this.active = active;
    }
    if (!this.active || vehicleInfo.make == null || vehicleInfo.model == null || vehicleInfo.firmware == null) {
      return;
    }
    if (vehicleInfo.make.equals("Audi") && vehicleInfo.model.startsWith("37") && (vehicleInfo.firmware.startsWith("CLU6_MCM_AU_NAR") || vehicleInfo.firmware.startsWith("CLU7_MCM_AU_NAR"))) {
      this.suppressed = true;
    }
  }

  public final void onDrivingChanged(FlagHolder flagHolder) {
    this.suspended = flagHolder.enabled;
  }
}
