package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventGroup;

/** Collection of exceptional counters. */
public final class ExceptionalCounters {

  /** The reason why a log flush was initiated. */
  public static final CounterMetric flushReason =
      new CounterMetric("ExceptionalCountersFlushReason", EventGroup.LOGGING);

  /** Spare counter; currently unset. */
  public static final CounterMetric spareCounterB = null;

  /** Spare counter; currently unset. */
  public static final CounterMetric spareCounterC = null;
}
