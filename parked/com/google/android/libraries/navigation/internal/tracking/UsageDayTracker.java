/*
 * Decides whether the current clock time falls on a new day or month compared with a timestamp
 * kept in the settings store, comparing calendar fields in the America/Los_Angeles zone. evaluate
 * only reads the store; callers must pass its result to saveTimestamp, or every later call
 * compares against the same old value.
 */
package com.google.android.libraries.navigation.internal.tracking;

import com.google.android.libraries.navigation.internal.settings.SettingsKeys;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.Calendar;
import java.util.TimeZone;

/** Tracks the start of a new day or month in Pacific Time. */
public final class UsageDayTracker {
  private final SettingsStore store;
  private final Clock clock;

  /** New UsageDayTracker. */
  public UsageDayTracker(SettingsStore store, Clock clock) {
    this.store = store;
    this.clock = clock;
  }

  /**
   * Returns DayState describing whether a new day/month started since the stored timestamp.
   */
  public DayState evaluate() {
    var prevTimestamp = store.getLong(SettingsKeys.USAGE_DAY_TIMESTAMP, 0);
    var timestamp = clock.now();
    var isNewMonth = false;
    var isNewDay = false;
    // Zero is the store default and means nothing was saved yet, so the first evaluation reports
    // both a new day and a new month.
    if (prevTimestamp == 0) {
      isNewMonth = true;
      isNewDay = true;
    } else {
      var pt = TimeZone.getTimeZone("America/Los_Angeles");
      var prevParts = Calendar.getInstance(pt);
      prevParts.setTimeInMillis(prevTimestamp);
      var parts = Calendar.getInstance(pt);
      parts.setTimeInMillis(timestamp);
      isNewMonth =
          prevParts.get(Calendar.YEAR) != parts.get(Calendar.YEAR)
              || prevParts.get(Calendar.MONTH) != parts.get(Calendar.MONTH);
      // The month term is needed because equal day numbers in different months, such as the 5th of
      // one month and the 5th of the next, would otherwise count as the same day.
      isNewDay = isNewMonth || prevParts.get(Calendar.DAY_OF_MONTH) != parts.get(Calendar.DAY_OF_MONTH);
    }
    return new DayState(isNewDay, isNewMonth, timestamp);
  }

  public void saveTimestamp(DayState state) {
    store.putLong(SettingsKeys.USAGE_DAY_TIMESTAMP, state.timestamp);
  }
}
