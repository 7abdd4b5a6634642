/*
 * Immutable result of UsageDayTracker.evaluate. The package-private constructor means only this
 * package creates it, and timestamp is the value saveTimestamp stores.
 */
package com.google.android.libraries.navigation.internal.tracking;

/** Describes day/month state. */
public final class DayState {
  public final boolean isNewDay;
  public final boolean isNewMonth;
  public final long timestamp;

  DayState(boolean isNewDay, boolean isNewMonth, long timestamp) {
    this.isNewDay = isNewDay;
    this.isNewMonth = isNewMonth;
    this.timestamp = timestamp;
  }
}
