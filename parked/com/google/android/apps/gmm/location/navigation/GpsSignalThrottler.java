package com.google.android.apps.gmm.location.navigation;

import android.os.BaseBundle;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.clock.Clock;
import com.google.android.libraries.navigation.internal.events.GpsEvent;
import com.google.android.libraries.navigation.internal.listener.LocationListener;
import com.google.android.libraries.navigation.internal.location.GmmLocation;
import com.google.android.libraries.navigation.internal.positioning.SpeedUpdate;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.updates.LocationUpdate;

// Throttles GPS signal updates before they are passed on to the listener.
public final class GpsSignalThrottler {

  // Minimum age of a competing location or speed signal before a lower-priority update is
  // passed on.
  private static final long GPS_TIMEOUT_MILLIS = 5000;

  // Minimum age of every signal before a timeout update, and of the last tunnel signal before
  // any update.
  private static final long QUICK_SIGNAL_LOSS_MILLIS = 2000;

  // Minimum time between two updates to the listener.
  private static final long CHANGE_THRESHOLD_MILLIS = 900;

  // Clock for getting current time.
  private final Clock clock;

  // Time of receipt of the most recent positioning signals.
  private long satellitesTime = -GPS_TIMEOUT_MILLIS;
  /**
   * Starting each time at -GPS_TIMEOUT_MILLIS makes both intervals count as elapsed from the
   * start: at now = 0, 0 - (-5000) = 5000 meets both the 5000 and the 2000 limits.
   */
  private long speedTime = -GPS_TIMEOUT_MILLIS;
  private long locationTime = -GPS_TIMEOUT_MILLIS;
  private long tunnelSignalTime = -GPS_TIMEOUT_MILLIS;

  // Time at which we most recently dispatched an update to the listener.
  private long lastDispatchTime = -CHANGE_THRESHOLD_MILLIS;

  // Set once any positioning signal has been received; never cleared.
  private boolean hasFix = false;

  // Listener that receives the throttled updates.
  private LocationListener listener;

  // Creates a new instance with the given clock.
  public GpsSignalThrottler(Clock clock) {
    this.clock = as.a(clock);
  }

  // True when no satellite, speed or location signal arrived within QUICK_SIGNAL_LOSS_MILLIS.
  private final boolean isStale(long elapsedTime) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    return isShortIntervalElapsed(elapsedTime, satellitesTime)
        && isShortIntervalElapsed(elapsedTime, speedTime)
        && isShortIntervalElapsed(elapsedTime, locationTime);
  }

  // Sets the listener that receives the throttled updates.
  public final void setListener(LocationListener listener) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    this.listener = listener;
  }

  // Callback for location updates from the location provider.
  public final void onLocationUpdate(LocationUpdate locationUpdate) {
    long now = clock.elapsedRealtime();
    hasFix = true;
    // Recording this time holds back speed and extras dispatches for the next GPS_TIMEOUT_MILLIS,
    // so location updates take priority over both.
    locationTime = now;

    if (locationUpdate.hasAccuracy()) {
      dispatchWithAccuracy(now, locationUpdate.satelliteCount, locationUpdate.accuracy);
    } else {
      dispatchSatellites(now, locationUpdate.satelliteCount);
    }
  }

  // Callback for speed updates from the location provider.
  public final void onSpeedUpdate(SpeedUpdate speedUpdate) {
    long now = clock.elapsedRealtime();
    hasFix = true;
    speedTime = now;

    // A location at 10000 blocks a speed update at 14000; one at 15000 is passed on.
    if (isLongIntervalElapsed(now, locationTime)) {
      if (speedUpdate.hasAccuracy()) {
        dispatchWithAccuracy(now, speedUpdate.satelliteCount, speedUpdate.accuracy);
      } else {
        dispatchSatellites(now, speedUpdate.satelliteCount);
      }
    }
  }

  // Reads the satellite count and the tunnel signal flag from a location's extras and passes
  // the satellite count on when no recent location or speed signal is present.
  public final void onGpsExtras(GmmLocation location) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    long now = clock.elapsedRealtime();

    if (location == null) {
      return;
    }

    // Marks a missing "satellites" key; checked last, after both recency tests.
    int satellites = -1;

    BaseBundle extras = location.getExtras();
    if (extras != null) {
      if (extras.containsKey("satellites")) {
        // Updated whenever the key is present, whatever its value, which keeps isStale false for
        // the next QUICK_SIGNAL_LOSS_MILLIS.
        satellitesTime = now;
        satellites = extras.getInt("satellites");
        hasFix = true;
      }
      // Only a value of 1 counts; another value or a missing key leaves tunnelSignalTime
      // unchanged.
      if (extras.containsKey("signal_possible_in_tunnels")
          && extras.getInt("signal_possible_in_tunnels") == 1) {
        tunnelSignalTime = now;
      }
    }

    // Don't notify if we had a more recent location signal.
    if (!isLongIntervalElapsed(now, locationTime)) {
      return;
    }

    // Or a more recent speed signal.
    if (!isLongIntervalElapsed(now, speedTime)) {
      return;
    }

    // Don't notify if the extra fields lacked a satellite count
    if (satellites == -1) {
      return;
    }

    dispatchSatellites(now, satellites);
  }

  // Callback for timeout checks
  public final void onTimeoutCheck() {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    long now = clock.elapsedRealtime();
    // Needs all three signals to be at least 2000 ms old. The zero-satellite event still goes
    // through dispatch, so it is dropped before any signal or during a tunnel hold.
    if (isStale(now)) {
      dispatchEmpty(now);
    }
  }

  // Dispatches the given GPS Event with an accuracy value.
  private final void dispatchWithAccuracy(long now, int satellites, float accuracy) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    GpsEvent event = new GpsEvent(now, satellites, accuracy);
    dispatch(now, event);
  }

  // Dispatches the given GPS Event with only satellite count information.
  private final void dispatchSatellites(long now, int satellites) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    GpsEvent event = new GpsEvent(now, satellites);
    dispatch(now, event);
  }

  // Dispatches an empty GPS Event.
  private final void dispatchEmpty(long now) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);
    GpsEvent event = new GpsEvent(now, 0);
    dispatch(now, event);
  }

  /**
   * Final step in the dispatch chain - notifies the listener if conditions are met.
   *
   * <p>Dispatch is only allowed when ALL of these conditions are true:
   *
   * <ol>
   *   <li>At least 900ms have passed since last update (CHANGE_THRESHOLD_MILLIS)
   *   <li>At least 2s have passed since the last tunnel signal (QUICK_SIGNAL_LOSS_MILLIS)
   *   <li>A positioning signal has been received
   *   <li>A listener has been registered
   * </ol>
   *
   * @param now Current elapsed real time
   * @param event The GPS event to potentially forward
   */
  private void dispatch(long now, GpsEvent event) {
    ThreadPool.LOCATION_DISPATCHER.checkThread(true);

    // Enforce minimum time between updates
    if (now - lastDispatchTime < CHANGE_THRESHOLD_MILLIS) {
      return;
    }

    // Hold updates while a tunnel signal is recent.
    if (!isShortIntervalElapsed(now, tunnelSignalTime)) {
      return;
    }

    // Don't notify until a positioning signal has been received.
    if (!hasFix) {
      return;
    }

    // Notify the listener
    LocationListener currentListener = listener;
    if (currentListener == null) {
      return;
    }

    // Set only when a listener is notified, so dropped events do not restart the 900 ms window.
    // Set before the call, so a dispatch made from inside the listener is throttled.
    lastDispatchTime = now;
    currentListener.onGpsEvent(event);
  }

  /**
   * Checks if enough time has passed since last signal.
   *
   * @param now Current time
   * @param time Time of last signal
   * @return true if interval has elapsed
   */
  private static boolean isShortIntervalElapsed(long now, long time) {
    return now - time >= QUICK_SIGNAL_LOSS_MILLIS;
  }

  /**
   * Checks if enough time has passed since last signal.
   *
   * @param now Current time
   * @param time Time of last signal
   * @return true if interval has elapsed
   */
  private static boolean isLongIntervalElapsed(long now, long time) {
    return now - time >= GPS_TIMEOUT_MILLIS;
  }
}
