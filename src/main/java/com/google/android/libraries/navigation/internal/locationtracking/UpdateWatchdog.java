package com.google.android.libraries.navigation.internal.locationtracking;

/** Interface for a watchdog timer that is used to monitor user location updates. */
public interface UpdateWatchdog {
  /** Check whether the watchdog has timed out. */
  boolean hasTimedOut();

  /** Reset the watchdog. */
  void reset();
}
