/*
 * Defines fifteen shared JankCounters bundles, one for each pairing of five screens (basemap,
 * search results, navigation, directions, placesheet) with three gesture kinds (pan, zoom,
 * compound), plus an index helper for zoom and frame-rate buckets. Each bundle is built once
 * during class initialization from six CounterMetric instances. They are passed in the
 * JankCounters constructor order: actual fps, percentage fps, full frame rate share, half frame
 * rate share, max frame time in milliseconds, and percentage fps per zoom level.
 * FragmentJankMetrics reads these fields into its enum constants and returns the pan, zoom or
 * compound bundle for velocity event types 2, 3 and 4. As every field is static final, all callers
 * share the same counter instances.
 */
package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventGroup;

/** Collection of metrics for use in tracking jank. */
public final class JankMetrics {
  /**
   * FragmentJankMetrics.HOME_FRAGMENT_NAME returns this bundle for velocity event type 2, since 2
   * minus 1 hits case 1. Metric names follow a fixed pattern of screen, gesture and counter role,
   * so a new bundle must match all six positions to the JankCounters constructor parameters.
   */
  public static final JankCounters basemapPan =
      new JankCounters(
          new CounterMetric("GmmJankBasemapPanActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapPanPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapPanPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapPanPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapPanMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapPanPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Zoom bundle for the home fragment, chosen when getCounters receives velocity event type 3 (3
   * minus 1 hits case 2).
   */
  public static final JankCounters basemapZoom =
      new JankCounters(
          new CounterMetric("GmmJankBasemapZoomActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapZoomPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapZoomPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapZoomPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapZoomMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapZoomPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Compound bundle, chosen for velocity event type 4; any other type, such as 1 or 5, makes
   * getCounters return null instead of one of these bundles.
   */
  public static final JankCounters basemapCompound =
      new JankCounters(
          new CounterMetric("GmmJankBasemapCompoundActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapCompoundPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapCompoundPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapCompoundPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapCompoundMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankBasemapCompoundPercentageFpsPerZoomLevel", EventGroup.JANK));

  /**
   * Backs FragmentJankMetrics.SEARCH_LIST_FRAGMENT. Argument order matters because JankCounters
   * assigns its six fields purely by position, so swapping two names would record one role under
   * another role's name.
   */
  public static final JankCounters searchResultsPan =
      new JankCounters(
          new CounterMetric("GmmJankSearchResultsPanActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsPanPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsPanPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsPanPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsPanMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsPanPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Zoom variant for the search list, selected by velocity event type 3.
   */
  public static final JankCounters searchResultsZoom =
      new JankCounters(
          new CounterMetric("GmmJankSearchResultsZoomActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsZoomPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsZoomPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsZoomPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsZoomMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsZoomPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Compound variant for the search list; the wrapped constructor calls differ only in layout and
   * keep the same six-role order.
   */
  public static final JankCounters searchResultsCompound =
      new JankCounters(
          new CounterMetric("GmmJankSearchResultsCompoundActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsCompoundPercentageFps", EventGroup.JANK),
          new CounterMetric(
              "GmmJankSearchResultsCompoundPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric(
              "GmmJankSearchResultsCompoundPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankSearchResultsCompoundMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric(
              "GmmJankSearchResultsCompoundPercentageFpsPerZoomLevel", EventGroup.JANK));

  /**
   * Backs FragmentJankMetrics.NAVIGATION_FRAGMENT, with this pan bundle picked for velocity event
   * type 2.
   */
  public static final JankCounters navigationPan =
      new JankCounters(
          new CounterMetric("GmmJankNavigationPanActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationPanPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationPanPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationPanPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationPanMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationPanPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Zoom variant for navigation, selected by velocity event type 3.
   */
  public static final JankCounters navigationZoom =
      new JankCounters(
          new CounterMetric("GmmJankNavigationZoomActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationZoomPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationZoomPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationZoomPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationZoomMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationZoomPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Compound variant for navigation, selected by velocity event type 4.
   */
  public static final JankCounters navigationCompound =
      new JankCounters(
          new CounterMetric("GmmJankNavigationCompoundActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationCompoundPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationCompoundPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationCompoundPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationCompoundMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankNavigationCompoundPercentageFpsPerZoomLevel", EventGroup.JANK));

  /**
   * Backs FragmentJankMetrics.DIRECTIONS_FRAGMENT. Static fields are assigned in textual order
   * during class initialization, so this group is built after the basemap, search results and
   * navigation groups.
   */
  public static final JankCounters directionsPan =
      new JankCounters(
          new CounterMetric("GmmJankDirectionsPanActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsPanPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsPanPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsPanPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsPanMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsPanPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Zoom variant for directions, selected by velocity event type 3.
   */
  public static final JankCounters directionsZoom =
      new JankCounters(
          new CounterMetric("GmmJankDirectionsZoomActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsZoomPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsZoomPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsZoomPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsZoomMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsZoomPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Compound variant for directions, selected by velocity event type 4.
   */
  public static final JankCounters directionsCompound =
      new JankCounters(
          new CounterMetric("GmmJankDirectionsCompoundActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsCompoundPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsCompundPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsCompoundPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsCompoundMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankDirectionsCompoundPercentageFpsPerZoomLevel", EventGroup.JANK));

  /**
   * Backs FragmentJankMetrics.PLACESHEET_FRAGMENT; UNTRACKED_FRAGMENT uses none of these fields
   * and holds null for all three gesture kinds.
   */
  public static final JankCounters placesheetPan =
      new JankCounters(
          new CounterMetric("GmmJankPlacesheetPanActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetPanPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetPanPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetPanPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetPanMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetPanPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Zoom variant for the placesheet, selected by velocity event type 3.
   */
  public static final JankCounters placesheetZoom =
      new JankCounters(
          new CounterMetric("GmmJankPlacesheetZoomActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetZoomPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetZoomPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetZoomPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetZoomMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetZoomPercentageFpsPerZoomLevel", EventGroup.JANK));
  /**
   * Compound variant for the placesheet and the last bundle built during initialization.
   */
  public static final JankCounters placesheetCompound =
      new JankCounters(
          new CounterMetric("GmmJankPlacesheetCompoundActualFps", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetCompoundPercentageFps", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetCompoundPercentageFpsFullFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetCompoundPercentageFpsHalfFrameRate", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetCompoundMaxFrameTimeMs", EventGroup.JANK),
          new CounterMetric("GmmJankPlacesheetCompoundPercentageFpsPerZoomLevel", EventGroup.JANK));

  /** Computes the index into a flat list of counters, given a (zoom,fps) pair. */
  public static int bucketIndex(int zoom, int fps) {
    // Groups zoom levels in steps of five. Integer division truncates toward zero, so zoom 1 to 5
    // give 0 and 6 to 10 give 1. Zoom 0 gives (-1)/5 = 0. Math.abs then folds negative quotients,
    // so zoom -6 gives |-7/5| = 1.
    int zoomBucket = Math.abs((zoom - 1) / 5);
    // Each fps step of five owns a run of 20 slots, and fps 0 to 4 share the first run. Indices
    // stay distinct while zoomBucket is below 20, which holds for zoom from 1 to 100. Example:
    // zoom 12 and fps 37 give zoomBucket 11/5 = 2, then 37/5*20 + 2 = 7*20 + 2 = 142.
    return (fps / 5) * 20 + zoomBucket;
  }
}
