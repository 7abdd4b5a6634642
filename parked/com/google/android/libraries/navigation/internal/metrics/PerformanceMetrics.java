/*
 * Holds metric definitions for the PERFORMANCE category: lifecycle and startup timers, cache trim
 * results, memory usage, cache hit rates, image and place detail loads, event counts, Cronet
 * loading, font preloading and settings read and write times. Public static final fields are the
 * definitions other code can reference; the rest are constructed in static blocks and not stored.
 * The memory usage timers pass a third CacheLimits argument, TINY_COUNT_LIMIT for percentages and
 * SMALL_COUNT_LIMIT for megabytes. ClientParametersUpdateType is defined here under PERFORMANCE,
 * apart from the other client parameter metrics in ClientMetrics. All initializers run once, in
 * source order, on first class initialization.
 */
package com.google.android.libraries.navigation.internal.metrics;

import static com.google.android.libraries.navigation.internal.metrics.MetricTypes.Category.PERFORMANCE;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.BooleanMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.ElapsedTimeMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventKey;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimeMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimerMetric;

/**
 * Metrics for performance.
 */
public final class PerformanceMetrics {
  static {
    // Application and activity lifecycle timers, one per callback, are constructed here and not
    // stored, so no code can reach them through this class.
    new TimerMetric("ApplicationCreateProcessTime", PERFORMANCE);

    new TimerMetric("ApplicationOnCreateTime", PERFORMANCE);
    new TimerMetric("ActivityOnCreateTime", PERFORMANCE);
    new TimerMetric("ActivityOnNewIntentTime", PERFORMANCE);
    new TimerMetric("ActivityOnStartTime", PERFORMANCE);
    new TimerMetric("ActivityOnRestartTime", PERFORMANCE);
    new TimerMetric("ActivityOnResumeTime", PERFORMANCE);

    // Startup metrics.
    new TimerMetric("StartupTimeCleanCreateApplication", PERFORMANCE);
    // Startup timers come in clean and restored variants for both application and activity
    // creation, plus resumed and creation-to-UI variants, each a separate definition.
    new TimerMetric("StartupTimeRestoredCreateApplication", PERFORMANCE);
    new TimerMetric("StartupTimeCleanCreateActivity", PERFORMANCE);
    new TimerMetric("StartupTimeRestoredCreateActivity", PERFORMANCE);
    new TimerMetric("StartupTimeResumedActivity", PERFORMANCE);
    new TimerMetric("StartupTimeResumedActivityFromHistoryList", PERFORMANCE);
    new TimerMetric("StartupActivityCreationToUiVisibleTime", PERFORMANCE);
    new TimerMetric("StartupActivityCreationToUiInteractiveTime", PERFORMANCE);
  }

  /**
   * The only ElapsedTimeMetric in this class; its name string includes Controller, which the field
   * name omits, so searching for one will not find the other.
   */
  public static final ElapsedTimeMetric startupMyLocationResumeToFreshLocationFixTime =
      new ElapsedTimeMetric("StartupMyLocationControllerResumeToFreshLocationFixTime", PERFORMANCE);

  /**
   * The trim cache count is an EventKey, while the trim event count below is a CounterMetric.
   */
  public static final EventKey cacheManagerTrimCacheCount =
      new EventKey("CacheManagerTrimCacheCount", PERFORMANCE);

  public static final CounterMetric cacheManagerTrimEventCount =
      new CounterMetric("CacheManagerTrimEventCount", PERFORMANCE);

  /**
   * Each trim level has a Percentage counter and a Size counter, eight pairs from Complete through
   * ThresholdReached; a new level needs both lines to keep the pattern.
   */
  public static final CounterMetric cacheManagerOnTrimMemoryCompleteTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryCompleteTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryCompleteTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryCompleteTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryModerateTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryModerateTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryModerateTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryModerateTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryBackgroundTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryBackgroundTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryBackgroundTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryBackgroundTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryUiHiddenTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryUiHiddenTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryUiHiddenTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryUiHiddenTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryRunningCriticalTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryRunningCriticalTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryRunningCriticalTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryRunningCriticalTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryRunningLowTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryRunningLowTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryRunningLowTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryRunningLowTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryRunningModerateTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryRunningModerateTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryRunningModerateTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryRunningModerateTrimmedSize", PERFORMANCE);

  public static final CounterMetric cacheManagerOnTrimMemoryThresholdReachedTrimmedPercentage =
      new CounterMetric("CacheManagerOnTrimMemoryThresholdReachedTrimmedPercentage", PERFORMANCE);
  public static final CounterMetric cacheManagerOnTrimMemoryThresholdReachedTrimmedSize =
      new CounterMetric("CacheManagerOnTrimMemoryThresholdReachedTrimmedSize", PERFORMANCE);

  /** Metric to measure the devices memory usage in Percent post startup. */
  public static final TimerMetric memoryUsagePercentagePostStartup =
      new TimerMetric("MemoryUsagePercentagePostStartup", PERFORMANCE, CacheLimits.TINY_COUNT_LIMIT);

  /** Metric to measure the devices memory usage in Megabytes post startup. */
  public static final TimerMetric memoryUsageMegaBytesPostStartup =
      new TimerMetric(
          "MemoryUsageMegaBytesPostStartup", PERFORMANCE, CacheLimits.SMALL_COUNT_LIMIT);

  /**
   * Metric to measure the devices memory usage in Percent before the activity is entered or
   * foregrounded.
   */
  public static final TimerMetric memoryUsagePercentagePreActivity =
      new TimerMetric(
          "MemoryUsagePercentagePreActivity", PERFORMANCE, CacheLimits.TINY_COUNT_LIMIT);

  /**
   * Metric to measure the devices memory usage in Megabytes before the activity is entered or
   * foregrounded.
   */
  public static final TimerMetric memoryUsageMegaBytesPreActivity =
      new TimerMetric("MemoryUsageMegaBytesPreActivity", PERFORMANCE, CacheLimits.SMALL_COUNT_LIMIT);

  static {
    // Devices memory usage in Percent.
    new TimerMetric("MemoryUsagePercentage", PERFORMANCE, CacheLimits.TINY_COUNT_LIMIT);

    // Devices memory usage in Megabytes.
    new TimerMetric("MemoryUsageMegaBytes", PERFORMANCE, CacheLimits.SMALL_COUNT_LIMIT);

    // Unlike the memory usage timers in this block, this counter takes no third limit argument.
    new CounterMetric("SystemHealthApiBackgroundStartService", PERFORMANCE);
  }

  /**
   * Resource cache hits are one BooleanMetric, whereas the LRU and object pool rates below are
   * split into separate hit and miss counters.
   */
  public static final BooleanMetric resourceCacheHit =
      new BooleanMetric("ResourceCacheHit", PERFORMANCE);

  public static final CounterMetric lruCacheHit = new CounterMetric("LruCacheHit", PERFORMANCE);
  public static final CounterMetric lruCacheMiss = new CounterMetric("LruCacheMiss", PERFORMANCE);

  static {
    // The Long LRU pair exists only as unstored definitions, while the plain LRU pair above is
    // public.
    new CounterMetric("LongLruCacheHit", PERFORMANCE);

    new CounterMetric("LongLruCacheMiss", PERFORMANCE);
  }

  public static final CounterMetric objectPoolCacheHit =
      new CounterMetric("ObjectPoolCacheHit", PERFORMANCE);
  public static final CounterMetric objectPoolCacheMiss =
      new CounterMetric("ObjectPoolCacheMiss", PERFORMANCE);

  static {
    // These cache hit booleans are constructed and dropped; only resourceCacheHit is reachable as
    // a field.
    new BooleanMetric("GlTileCacheHit", PERFORMANCE);
    new BooleanMetric("TrimmableCurvularViewPoolCacheHit", PERFORMANCE);
    new BooleanMetric("PersonalPlacesLocalCacheHit", PERFORMANCE);
    new BooleanMetric("ContextDataControllerImplCacheHit", PERFORMANCE);
    new BooleanMetric("LabelFactoryCacheHit", PERFORMANCE);
  }

  public static final CounterMetric glideLoadedFrom =
      new CounterMetric("GlideLoadedFrom", PERFORMANCE);

  public static final TimerMetric imageFetchTime = new TimerMetric("ImageFetchTime", PERFORMANCE);

  static {
    // PlaceDetails request cache category metrics.
    new TimerMetric("PlaceDetailsCacheHitMemory", PERFORMANCE);
    // Hit and miss for memory and disk are four TimerMetrics, while skipping the cache is counted
    // with a CounterMetric.
    new TimerMetric("PlaceDetailsCacheMissMemory", PERFORMANCE);
    new TimerMetric("PlaceDetailsCacheHitDisk", PERFORMANCE);
    new TimerMetric("PlaceDetailsCacheMissDisk", PERFORMANCE);
    new CounterMetric("PlaceDetailsCacheSkipCache", PERFORMANCE);

    // GlobalHttpCacheDeletionCount is an EventKey and ZeroSuggestWarmupRecentHistoryCount a
    // CounterMetric, and neither is stored.
    new EventKey("GlobalHttpCacheDeletionCount", PERFORMANCE);

    new CounterMetric("ZeroSuggestWarmupRecentHistoryCount", PERFORMANCE);
  }

  /** How the client parameters were updated. */
  public static final CounterMetric clientParametersUpdateType =
      new CounterMetric("ClientParametersUpdateType", PERFORMANCE);

  /**
   * Distinct from ue3EventsCount below: the name strings differ, so these are two metrics, not
   * aliases.
   */
  public static final EventKey userEvent3EventsCount =
      new EventKey("UserEvent3EventsCount", PERFORMANCE);

  static {
    // The ads and hotel keys are not stored, unlike ue3EventsCount below.
    new EventKey("Ue3AdsEventsCount", PERFORMANCE);

    new EventKey("Ue3HotelImpressionsCount", PERFORMANCE);
  }

  public static final EventKey ue3EventsCount = new EventKey("Ue3EventsCount", PERFORMANCE);

  /**
   * The name strings of this field and the next omit the googleMap prefix that the field names
   * carry.
   */
  public static final CounterMetric googleMapCronetFailToLoadFromGmscore =
      new CounterMetric("CronetFailToLoadFromGmscore", PERFORMANCE);

  public static final EventKey googleMapCronetAttemptToLoadFromGmscore =
      new EventKey("CronetAttemptToLoadFromGmscore", PERFORMANCE);

  public static final CounterMetric unavailableErrorCronetCode =
      new CounterMetric("UnavailableErrorCronetCode", PERFORMANCE);

  static {
    // A TimeMetric, unlike the TimerMetric read and write timers that follow.
    new TimeMetric("PreloadGoogleSansFontsTimeMillis", PERFORMANCE);
  }

  /**
   * Only the GmmSettings read and write timers are fields; the Pds variants in the static blocks
   * are not stored.
   */
  public static final TimerMetric legalInformationGmmSettingsReadTimeMillis =
      new TimerMetric("LegalInformationGmmSettingsReadTimeMillis", PERFORMANCE);

  static {
    // Reads have three Pds variants (SingleProc, MemMapped and LegacyMultiProc), but the write
    // block below has only the first two.
    new TimerMetric("LegalInformationSingleProcPdsReadTimeMillis", PERFORMANCE);

    new TimerMetric("LegalInformationMemMappedPdsReadTimeMillis", PERFORMANCE);

    new TimerMetric("LegalInformationLegacyMultiProcPdsReadTimeMillis", PERFORMANCE);
  }

  public static final TimerMetric legalInformationGmmSettingsWriteTimeMillis =
      new TimerMetric("LegalInformationGmmSettingsWriteTimeMillis", PERFORMANCE);

  static {
    new TimerMetric("LegalInformationSingleProcPdsWriteTimeMillis", PERFORMANCE);

    new TimerMetric("LegalInformationMemMappedPdsWriteTimeMillis", PERFORMANCE);
  }
}
