package com.google.android.libraries.navigation.internal.timezone;

/** A half-open time range from {@code start} (inclusive) to {@code end} (exclusive). */
final class TimeRange {
  public final long start;
  public final long end;

  TimeRange(long start, long end) {
    this.start = start;
    this.end = end;
  }

  final boolean contains(long utcTimestamp) {
    // Example: start 100, end 200 contains 100 and 199 but not 200; when start >= end nothing is
    // contained.
    return utcTimestamp >= start && utcTimestamp < end;
  }
}
