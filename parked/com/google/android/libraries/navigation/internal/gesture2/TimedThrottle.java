package com.google.android.libraries.navigation.internal.gesture2;

import com.google.android.libraries.navigation.internal.events.SettingsEvent;
import com.google.android.libraries.navigation.internal.settings3.SettingsConsumer;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Throttles a SettingsEvent reporter to at most once per 12 hours per key. */
public final class TimedThrottle {

  private final SettingsConsumer reporter;
  private final Clock clock;
  /**
   * Last report time per key, in clock milliseconds. A plain HashMap, so calls must not overlap
   * across threads.
   */
  private final Map<Integer, Long> lastReported = new HashMap<>();

  public TimedThrottle(SettingsConsumer reporter, Clock clock) {
    this.reporter = reporter;
    this.clock = clock;
  }

  /** Reports {@code key} if more than 12 hours have elapsed since the last report for that key. */
  public void reportIfDue(int key) {
    long now = clock.nowMillis();
    long elapsed;
    // A key never reported, or mapped to null, counts as overdue without limit, so its first call
    // always reports.
    if (!lastReported.containsKey(key)) {
      elapsed = Long.MAX_VALUE;
    } else {
      Long prev = lastReported.get(key);
      elapsed = prev == null ? Long.MAX_VALUE : now - prev;
    }
    // Strictly greater: a call exactly 12 hours (43,200,000 ms) after the last report is skipped.
    // If the clock goes back, elapsed is negative and the call is skipped.
    if (elapsed > TimeUnit.HOURS.toMillis(12L)) {
      reporter.accept(SettingsEvent.forKey(key));
      // The time is recorded only when a report is sent, so skipped calls do not push the window
      // forward.
      lastReported.put(key, now);
    }
  }
}
