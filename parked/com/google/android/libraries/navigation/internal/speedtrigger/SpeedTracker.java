/*
 * Keeps a sliding time window of speed samples taken from location updates and reports their mean
 * to a listener. onLocationUpdate adds each sample carrying a speed with the clock's time, keeps a
 * running sum, and drops samples older than the window, subtracting them from the sum. All of this
 * state is guarded by a lock on the sample queue. reset clears the window and registers the
 * tracker for location events.
 */
package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.basemap.BasemapProvider;
import com.google.android.libraries.navigation.internal.checks.Preconditions;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.location.GmmLocation;

import java.util.ArrayDeque;
import java.util.Queue;

/** Tracks speed, whenever it's available for a location. */
public final class SpeedTracker {
  private final EventBus eventBus;
  private final Queue<SpeedSample> samples;
  private final Clock clock;
  private final long windowMillis;
  private final boolean alwaysReport;
  private final int minSamples;
  private final SpeedListener listener;
  private float speedSum;
  /**
   * Set once any sample has left the window; only reset clears it.
   */
  private boolean hadExpiry;

  SpeedTracker(
      EventBus eventBus,
      Clock clock,
      long timeoutMillis,
      boolean alwaysReport,
      int minNumOfSamples,
      SpeedListener listener) {
    this.eventBus = eventBus;
    this.clock = clock;
    this.windowMillis = timeoutMillis;
    this.alwaysReport = alwaysReport;
    // A positive minimum means samples.size() is at least 1 whenever a mean is reported, so the
    // division never divides by zero.
    Preconditions.checkArgument(
        minNumOfSamples > 0, "minNumOfSamples was %s but expected > 0", minNumOfSamples);
    this.minSamples = minNumOfSamples;
    this.listener = listener;
    samples = new ArrayDeque<>();
  }

  public void reset() {
    synchronized (samples) {
      samples.clear();
      speedSum = 0f;
      hadExpiry = false;
    }
    // Registration happens after the window is cleared, outside the lock.
    LocationSubscriber.register(eventBus, this);
  }

  public void register() {
    eventBus.unregister(this);
  }

  public final void onLocationUpdate(BasemapProvider update) {
    GmmLocation lastLocation = (GmmLocation) update.getLocation();
    if (lastLocation == null
        || !lastLocation.hasSpeed()) {
      return;
    }

    long thisTime = clock.nowMillis();
    float thisSpeed = lastLocation.getSpeed();
    synchronized (samples) {
      samples.add(new SpeedSample(thisTime, thisSpeed));
      speedSum += thisSpeed;
      // Example: with a 5000 ms window at time 12000, samples stamped before 7000 are dropped, and
      // a sample stamped exactly 7000 is kept.
      long oldestAllowableSampleTime  = thisTime - windowMillis;
      // Drop old samples.
      while (!samples.isEmpty()) {
        SpeedSample oldestQueuedSample = samples.peek();
        if (oldestQueuedSample == null
            || oldestQueuedSample.timeMillis >= oldestAllowableSampleTime) {
          break;
        }
        samples.poll();
        // Keeps speedSum equal to the total of the speeds still queued.
        speedSum -= oldestQueuedSample.speed;
        hadExpiry = true;
      }

      // With alwaysReport false, a mean is reported whenever at least minSamples are queued; with
      // it true, reports also wait for the first expiry. Example: with minSamples 3 and speeds 10,
      // 12 and 14, the reported mean is 12.
      if ((!alwaysReport || hadExpiry) && (samples.size() >= minSamples)) {
        listener.onSpeedChanged(speedSum / samples.size(), lastLocation.getDrivingMode());
      }
    }
  }
}
