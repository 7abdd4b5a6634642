package com.google.android.libraries.navigation.internal.locationtracking;

import android.location.Location;
import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

/** Class that is responsible for detecting and handling stale locations. */
public final class StaleLocationDetector {
  // Expected interval between location updates.
  private final AtomicLong intervalMillis = new AtomicLong(10000L);

  /**
   * Measured on the elapsedRealtime clock. Zero means no update or reset recorded yet.
   */
  private final AtomicLong lastResetTime = new AtomicLong(0);
  private final AtomicLong lastCheckTime = new AtomicLong(0);

  private final Logger2 logger;
  private final UpdateWatchdog watchdog;
  private final ResetListener resetListener;

  public StaleLocationDetector(Logger2 logger, UpdateWatchdog watchdog,
      ResetListener resetListener) {
    this.logger = logger;
    this.watchdog = watchdog;
    this.resetListener = resetListener;
  }

  /** Detect and handle stale locations based on the given location values. */
  public void onLocationUpdate(Location mainLocation, Location rawLocation,
      int roadSnapMissCount) {
    // Validate whether the main location is stale relative to the raw location.
    Long mainTime = mainLocation.getTime();
    // mainLocation must be non-null. A null rawLocation counts as a missing location once the
    // threshold has passed.
    Long rawTime = rawLocation == null ? null : rawLocation.getTime();
    checkStaleLocations(mainTime, rawTime);

    // Check whether any updates have gone missing.
    checkMissedUpdates();

    // Check whether the road-snapped location has been stale.
    checkStaleRoadSnapped(roadSnapMissCount);
  }

  /** Check if updates have gone stale, and reset the watchdog if needed. */
  public void checkMissedUpdates() {
    // With the default 10000 ms interval, a timed-out watchdog is reset at most once per 30 s
    // after the last reset or markUpdate.
    if (watchdog.hasTimedOut()
        && SystemClock.elapsedRealtime() > lastResetTime.get() + (3L * intervalMillis.get())) {
      logger.log("Max missed updates exceeded; resetting handler.");
      lastResetTime.set(SystemClock.elapsedRealtime());
      watchdog.reset();
    }
  }

  /** Mark the internal state as having received a valid update from the user location. */
  public void markUpdate() {
    lastResetTime.set(SystemClock.elapsedRealtime());
  }

  public void setIntervalMillis(long millis) {
    intervalMillis.set(millis);
  }

  /** Check if road snapping has failed repeatedly and reset nav if required. */
  private void checkStaleRoadSnapped(int failureCount) {
    // Three or more misses trigger a reset, repeated on every update while the count stays that
    // high.
    if (failureCount > 2) {
      logger.log("Stale road-snapped locations; resetting nav.");
      resetListener.onReset();
    }
  }

  /** Detect and handle stale or missing locations. */
  private void checkStaleLocations(Long mainTime, Long rawTime) {
    long nowMs = SystemClock.elapsedRealtime();
    // The first call only records the baseline time, and compareAndSet lets exactly one caller do
    // so. Zero means no check yet.
    if (lastCheckTime.compareAndSet(0, nowMs)) {
      return;
    }
    boolean doReset = false;
    long thresholdMs = 2L * intervalMillis.get();
    // lastCheckTime moves only when a reset fires. Once 2 × interval has passed (20 s with the
    // default 10 s), every later update is checked until a reset happens.
    if (nowMs > lastCheckTime.get() + thresholdMs) {
      if (mainTime == null || rawTime == null) {
        logger.log("Missing locations; resetting nav.");
        doReset = true;
      } else if (rawTime > mainTime + thresholdMs) {
        logger.log("Stale road-snapped locations relative to raw; resetting nav.");
        doReset = true;
      }
    }
    if (doReset) {
      lastCheckTime.set(nowMs);
      resetListener.onReset();
    }
  }
}
