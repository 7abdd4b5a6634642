/*
 * Declares the location attribution metrics as static fields. CounterMetric instances cover gets,
 * starts and stops of activity sensors, the GPS status listener, the network location listener,
 * location sensors and navonly sensors, plus API, update request and cancel counts. TimerMetric
 * instances cover the matching on-durations. Every metric uses EventGroup.LOCATION_ATTRIBUTION and
 * is created once, in textual order, when the class initializes; callers reference the fields
 * directly instead of constructing their own metrics.
 */
package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventGroup;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimerMetric;

/** Collection of metrics for use in tracking location attribution usage. */
public final class LocationAttributionMetrics {
  public static final CounterMetric locationAttributionGet =
      new CounterMetric("LocationAttributionGet", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric locationAttributionEventGet =
      new CounterMetric("LocationAttributionEventGet", EventGroup.LOCATION_ATTRIBUTION);

  /**
   * Each start counter has a stop counter with the same suffix further down and a TimerMetric with
   * the matching OnDuration name, so a new sensor kind needs all three, named consistently.
   */
  public static final CounterMetric startActivitySensors =
      new CounterMetric("LocationAttributionStartActivitySensors", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric startGpsStatusListener =
      new CounterMetric("LocationAttributionStartGpsStatusListener", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric startNetworkLocationListener =
      new CounterMetric("LocationAttributionStartNetworkLocationListener", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric startLocationSensors =
      new CounterMetric("LocationAttributionStartLocationSensors", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric startNavonlySensors =
      new CounterMetric("LocationAttributionStartNavonlySensors", EventGroup.LOCATION_ATTRIBUTION);

  /**
   * The stop counters mirror the five start counters above, in the same order.
   */
  public static final CounterMetric stopActivitySensors =
      new CounterMetric("LocationAttributionStopActivitySensors", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric stopGpsStatusListener =
      new CounterMetric("LocationAttributionStopGpsStatusListener", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric stopNetworkLocationListener =
      new CounterMetric("LocationAttributionStopNetworkLocationListener", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric stopLocationSensors =
      new CounterMetric("LocationAttributionStopLocationSensors", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric stopNavonlySensors =
      new CounterMetric("LocationAttributionStopNavonlySensors", EventGroup.LOCATION_ATTRIBUTION);

  static {
    // No field keeps this instance, so nothing can reach it through this class. It is created only
    // for whatever its constructor does, and runs between stopNavonlySensors and addApi in
    // initialization order.
    new CounterMetric("LocationAttributionGetGmscore", EventGroup.LOCATION_ATTRIBUTION);
  }

  public static final CounterMetric addApi =
      new CounterMetric("LocationAttributionAddApi", EventGroup.LOCATION_ATTRIBUTION);

  /**
   * start and stop share the unsuffixed naming used by onDuration below.
   */
  public static final CounterMetric start =
      new CounterMetric("LocationAttributionStart", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric stop =
      new CounterMetric("LocationAttributionStop", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric eventRawGet =
      new CounterMetric("LocationAttributionEventRawGet", EventGroup.LOCATION_ATTRIBUTION);

  /**
   * requestUpdates and cancelUpdates are plain counters with no timer of their own.
   */
  public static final CounterMetric requestUpdates =
      new CounterMetric("LocationAttributionRequestUpdates", EventGroup.LOCATION_ATTRIBUTION);

  public static final CounterMetric cancelUpdates =
      new CounterMetric("LocationAttributionCancelUpdates", EventGroup.LOCATION_ATTRIBUTION);

  /**
   * The timers here use the two-argument TimerMetric constructor, not the form with a cache size.
   */
  public static final TimerMetric onDuration =
      new TimerMetric("LocationAttributionOnDuration", EventGroup.LOCATION_ATTRIBUTION);

  public static final TimerMetric activitySensorsOnDuration =
      new TimerMetric(
          "LocationAttributionActivitySensorsOnDuration", EventGroup.LOCATION_ATTRIBUTION);

  public static final TimerMetric gpsStatusListenerOnDuration =
      new TimerMetric(
          "LocationAttributionGpsStatusListenerOnDuration", EventGroup.LOCATION_ATTRIBUTION);

  public static final TimerMetric networkLocationListenerOnDuration =
      new TimerMetric(
          "LocationAttributionNetworkLocationListenerOnDuration", EventGroup.LOCATION_ATTRIBUTION);

  public static final TimerMetric locationSensorsOnDuration =
      new TimerMetric(
          "LocationAttributionLocationSensorsOnDuration", EventGroup.LOCATION_ATTRIBUTION);

  /**
   * Last field, so it is assigned after every counter and timer above.
   */
  public static final TimerMetric navonlySensorsOnDuration =
      new TimerMetric(
          "LocationAttributionNavonlySensorsOnDuration", EventGroup.LOCATION_ATTRIBUTION);
}
