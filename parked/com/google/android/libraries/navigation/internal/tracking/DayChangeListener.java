/*
 * Records the first moment of each new Pacific-time day: every setLimit call asks the tracker
 * whether the day changed since the stored timestamp and stores the current one only when it has.
 */
package com.google.android.libraries.navigation.internal.tracking;

import com.google.android.libraries.navigation.internal.navcallbacks.Throttle;
import com.google.android.libraries.navigation.internal.scheduling.Scheduler;

/** Saves the current timestamp once a new day has started. */
public final class DayChangeListener implements Throttle {
  private final Scheduler scheduler;
  private final UsageDayTracker tracker;

  public DayChangeListener(Scheduler scheduler, UsageDayTracker tracker) {
    this.scheduler = scheduler;
    this.tracker = tracker;
  }

  @Override
  public void setLimit(int intervalMillis) {
    DayState state = tracker.evaluate();
    // Saving only on a day change keeps the stored value at that day's first call.
    if (state.isNewDay) {
      tracker.saveTimestamp(state);
    }
  }

  @Override
  public boolean isEnabled() {
    return false;
  }
}
