package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;

/** A collection of counters used to track jank in a particular scenario. */
public final class JankCounters {
  /** Tracks the actual FPS. */
  public final CounterMetric actualFps;

  /** Tracks the FPS as a percentage. */
  public final CounterMetric percentageFps;

  /** Tracks the percentage of time that we were in full frame rate. */
  public final CounterMetric percentageFpsFullFrameRate;

  /** Tracks the percentage of time that we were in half frame rate. */
  public final CounterMetric percentageFpsHalfFrameRate;

  /** Tracks the maximum time we took to render a frame. */
  public final CounterMetric maxFrameTimeMs;

  /** Kept track of for every (zoom, fps) pair and used to compute a percentage. */
  public final CounterMetric percentageFpsPerZoomLevel;

  /**
   * Package-private, so only this package builds sets. All six arguments share one type, so only
   * their position ties a metric to its field. Nulls are stored as given without a check.
   */
  JankCounters(
      CounterMetric actualFps,
      CounterMetric percentageFps,
      CounterMetric percentageFpsFullFrameRate,
      CounterMetric percentageFpsHalfFrameRate,
      CounterMetric maxFrameTimeMs,
      CounterMetric percentageFpsPerZoomLevel) {
    this.actualFps = actualFps;
    this.percentageFps = percentageFps;
    this.percentageFpsFullFrameRate = percentageFpsFullFrameRate;
    this.percentageFpsHalfFrameRate = percentageFpsHalfFrameRate;
    this.maxFrameTimeMs = maxFrameTimeMs;
    this.percentageFpsPerZoomLevel = percentageFpsPerZoomLevel;
  }
}
