/*
 * Holds metric definitions for the PLATFORM_INFRASTRUCTURE category, covering client parameters,
 * server reset signals, network traffic, server requests and auth tokens, flag comparisons,
 * memory, GMS compliance and deferred crash dimensions. Each definition is built from a name
 * string and the category, and the per-session network timers also pass
 * DistributionBuckets.DEFAULT_LIMIT. Definitions that other code can reference are public static
 * final fields; the rest are constructed inside static blocks and never stored, so only their
 * constructors' effects remain. Field initializers and static blocks run once, in source order,
 * when the class is first initialized, and the class has no methods and no non-final fields.
 */
package com.google.android.libraries.navigation.internal.metrics;

import static com.google.android.libraries.navigation.internal.metrics.MetricTypes.Category.PLATFORM_INFRASTRUCTURE;

import com.google.android.libraries.navigation.internal.clearcut2.DistributionBuckets;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.BooleanMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventKey;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimeMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimerMetric;

/**
 * Metrics for the platform infrastructure.
 */
public final class ClientMetrics {
  // ClientParameters metrics.
  public static final TimerMetric clientParametersAgeBeforeUpdateHours =
      new TimerMetric("ClientParametersAgeBeforeUpdateHours", PLATFORM_INFRASTRUCTURE);
  /**
   * As with the age metric above, the unit appears only in the name string; the constructor takes
   * just a name and a category, so nothing here converts recorded values into hours.
   */
  public static final TimerMetric clientParametersCacheAgeHours =
      new TimerMetric("ClientParametersCacheAgeHours", PLATFORM_INFRASTRUCTURE);
  /**
   * A TimeMetric, a different type from the TimerMetric declarations around it; changing it to the
   * other type changes the field's declared type, so callers that use TimeMetric's API would no
   * longer compile.
   */
  public static final TimeMetric clientParametersFetchTime =
      new TimeMetric("ClientParametersFetchTime", PLATFORM_INFRASTRUCTURE);
  /**
   * Pairs with the clientParametersLoadsFromDisk counter below: this timer holds milliseconds and
   * that counter holds counts, so both are needed to relate total load time to the number of
   * loads.
   */
  public static final TimerMetric clientParametersLoadsFromDiskTimeMillis =
      new TimerMetric("ClientParametersLoadsFromDiskTimeMillis", PLATFORM_INFRASTRUCTURE);
  /**
   * Blocking time is split across seven timers by group (CategoricalSearch, EnableFeatures,
   * Logging, OfflineMaps, PassiveAssist, OtherGroup and NoGroup), each a separate metric; this
   * name is wrapped only to fit the line width.
   */
  public static final TimerMetric clientParametersBlockingTimeMillisCategoricalSearch =
      new TimerMetric(
          "ClientParametersBlockingTimeMillisCategoricalSearch", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric clientParametersBlockingTimeMillisEnableFeatures =
      new TimerMetric("ClientParametersBlockingTimeMillisEnableFeatures", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric clientParametersBlockingTimeMillisLogging =
      new TimerMetric("ClientParametersBlockingTimeMillisLogging", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric clientParametersBlockingTimeMillisOfflineMaps =
      new TimerMetric("ClientParametersBlockingTimeMillisOfflineMaps", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric clientParametersBlockingTimeMillisPassiveAssist =
      new TimerMetric("ClientParametersBlockingTimeMillisPassiveAssist", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric clientParametersBlockingTimeMillisOtherGroup =
      new TimerMetric("ClientParametersBlockingTimeMillisOtherGroup", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric clientParametersBlockingTimeMillisNoGroup =
      new TimerMetric("ClientParametersBlockingTimeMillisNoGroup", PLATFORM_INFRASTRUCTURE);
  /**
   * A single counter kept apart from the per-group timers above, so its count is not split by
   * group.
   */
  public static final CounterMetric clientParametersBlockingCount =
      new CounterMetric("ClientParametersBlockingCount", PLATFORM_INFRASTRUCTURE);
  public static final CounterMetric clientParametersLoadsFromDisk =
      new CounterMetric("ClientParametersLoadsFromDisk", PLATFORM_INFRASTRUCTURE);

  static {
    // Constructed but never assigned, so no code can reach this object through ClientMetrics; the
    // line exists only for whatever the CounterMetric constructor does with the name and category.
    new CounterMetric("ClientParametersLoadsFromDiskV2", PLATFORM_INFRASTRUCTURE);
  }

  public static final CounterMetric clientParametersInitialLoadCount =
      new CounterMetric("ClientParametersInitialLoadCount", PLATFORM_INFRASTRUCTURE);
  /**
   * The server reset metrics use two types: EventKey for the received and refetch counts, and a
   * BooleanMetric between them for the outdated check.
   */
  public static final EventKey serverResetSignalReceivedCount =
      new EventKey("ServerResetSignalReceivedCount", PLATFORM_INFRASTRUCTURE);
  public static final BooleanMetric serverResetSignalClientParametersIsOutdated =
      new BooleanMetric("ServerResetSignalClientParametersIsOutdated", PLATFORM_INFRASTRUCTURE);
  public static final EventKey serverResetSignalTriggeredCpRefetchCount =
      new EventKey("ServerResetSignalTriggeredCpRefetchCount", PLATFORM_INFRASTRUCTURE);

  static {
    // Another unstored construction in its own static block, which runs after the server reset
    // fields and before the network fields because static initializers execute in source order.
    new CounterMetric("ClassNotFoundExceptionRecoveryStatus", PLATFORM_INFRASTRUCTURE);
  }

  /**
   * Sent GMM traffic is recorded as three Bytes and Messages pairs (All, Compressed and
   * VersionHeader), all as EventKey rather than timers.
   */
  public static final EventKey networkSentGmmAllBytes =
      new EventKey("NetworkSentGmmAllBytes", PLATFORM_INFRASTRUCTURE);
  public static final EventKey networkSentGmmAllMessages =
      new EventKey("NetworkSentGmmAllMessages", PLATFORM_INFRASTRUCTURE);
  public static final EventKey networkSentGmmCompressedBytes =
      new EventKey("NetworkSentGmmCompressedBytes", PLATFORM_INFRASTRUCTURE);
  public static final EventKey networkSentGmmCompressedMessages =
      new EventKey("NetworkSentGmmCompressedMessages", PLATFORM_INFRASTRUCTURE);
  public static final EventKey networkSentGmmVersionHeaderBytes =
      new EventKey("NetworkSentGmmVersionHeaderBytes", PLATFORM_INFRASTRUCTURE);
  public static final EventKey networkSentGmmVersionHeaderMessages =
      new EventKey("NetworkSentGmmVersionHeaderMessages", PLATFORM_INFRASTRUCTURE);
  /**
   * From here the network sizes and rates use TimerMetric even though most are byte counts, so the
   * type name does not mean the value is a duration.
   */
  public static final TimerMetric networkLatency =
      new TimerMetric("NetworkLatency", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric networkSentHttpBytes =
      new TimerMetric("NetworkSentHttpBytes", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric networkReceivedHttpBytes =
      new TimerMetric("NetworkReceivedHttpBytes", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric networkSentProtoBytes =
      new TimerMetric("NetworkSentProtoBytes", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric networkReceivedProtoBytes =
      new TimerMetric("NetworkReceivedProtoBytes", PLATFORM_INFRASTRUCTURE);
  public static final TimerMetric networkReceivedBytesPerSecond =
      new TimerMetric("NetworkReceivedBytesPerSecond", PLATFORM_INFRASTRUCTURE);
    /**
     * The six per-session network metrics pass DistributionBuckets.DEFAULT_LIMIT as a third
     * argument, unlike the two-argument TimerMetric declarations above; what that limit governs is
     * decided inside TimerMetric.
     */
    public static final TimerMetric networkReceivedBytesPerSession =
      new TimerMetric(
              "NetworkReceivedBytesPerSession",
              PLATFORM_INFRASTRUCTURE,
              DistributionBuckets.DEFAULT_LIMIT);
  public static final TimerMetric networkSentBytesPerSession =
      new TimerMetric(
              "NetworkSentBytesPerSession",
              PLATFORM_INFRASTRUCTURE,
              DistributionBuckets.DEFAULT_LIMIT);
  public static final TimerMetric networkProtosPerSession =
      new TimerMetric(
              "NetworkProtosPerSession",
              PLATFORM_INFRASTRUCTURE,
              DistributionBuckets.DEFAULT_LIMIT);
  public static final TimerMetric networkHttpPerSession =
      new TimerMetric(
              "NetworkHttpPerSession",
              PLATFORM_INFRASTRUCTURE,
              DistributionBuckets.DEFAULT_LIMIT);
  public static final TimerMetric networkSentBytesPerSecondDuringSession =
      new TimerMetric(
              "NetworkSentBytesPerSecondDuringSession",
              PLATFORM_INFRASTRUCTURE,
              DistributionBuckets.DEFAULT_LIMIT);
  public static final TimerMetric networkReceivedBytesPerSecondDuringSession =
      new TimerMetric(
              "NetworkReceivedBytesPerSecondDuringSession",
              PLATFORM_INFRASTRUCTURE,
              DistributionBuckets.DEFAULT_LIMIT);

  static {
    // Only NetworkResourceRequests below is exposed as a field; this image request key is
    // constructed and dropped.
    new EventKey("NetworkImageRequests", PLATFORM_INFRASTRUCTURE);
  }

  public static final EventKey networkResourceRequests =
      new EventKey("NetworkResourceRequests", PLATFORM_INFRASTRUCTURE);

  static {
    // Everything in this block is constructed and dropped; this storage entry is a TimeMetric, not
    // a TimerMetric, like clientParametersFetchTime above.
    new TimeMetric("StorageFinishDatabaseOperationsTime", PLATFORM_INFRASTRUCTURE);
    // These four counters cover each combination of with or without an account; the two
    // with-account ones split on auth token and the two without-account ones split on Zwieback.
    new CounterMetric("ServerRequestsWithAccountWithoutAuthToken", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("ServerRequestsWithAccountWithAuthToken", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("ServerRequestsWithoutAccountWithZwieback", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("ServerRequestsWithoutAccountWithoutZwieback", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("GaiaTokenCacheInteraction", PLATFORM_INFRASTRUCTURE);
  }

  /**
   * The only field between two static blocks, so it is initialized after the server request
   * counters and before the leak and sign-in definitions.
   */
  public static final CounterMetric googleApiClientConnectionEvent =
      new CounterMetric("GoogleApiClientConnectionEvent", PLATFORM_INFRASTRUCTURE);

  static {
    // One block of unstored definitions; the blank lines between groups are layout only and do not
    // create separate initializers.
    new BooleanMetric("LeakMetricActivityRetainedAfterOnDestroy", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("LeakMetricStaleActivityCountAtOnCreate", PLATFORM_INFRASTRUCTURE);

    // Sign-in and incognito transitions are EventKeys, while the app-start response codes and
    // token expiration minutes that follow are CounterMetrics.
    new EventKey("SignInCount", PLATFORM_INFRASTRUCTURE);
    new EventKey("SignOutCount", PLATFORM_INFRASTRUCTURE);
    new EventKey("EnterIncognitoCount", PLATFORM_INFRASTRUCTURE);
    new EventKey("ExitIncognitoCount", PLATFORM_INFRASTRUCTURE);
    new EventKey("ExitIncognitoAndSignInCount", PLATFORM_INFRASTRUCTURE);
    new EventKey("ExitIncognitoAndSignOutCount", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("AppStartResponseCodes", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("AppStartResponseCodesOnRetry", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("AuthTokenExpirationTimeMinutes", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("AuthTokenExpirationTimeMinutesAfterForceRefresh", PLATFORM_INFRASTRUCTURE);
    new EventKey("AuthTokenMissingExpirationTime", PLATFORM_INFRASTRUCTURE);
    new EventKey("AuthTokenRefreshedBeforeExpiry", PLATFORM_INFRASTRUCTURE);

    // Each PhenotypeHeterodyne counter below is an independent CounterMetric; nothing in the code
    // ties the Ph and Gws names together, so adding a counterpart for one side means adding
    // another line.
    new CounterMetric("PhenotypeHeterodyneRegistrationSuccessful", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneGetConfigSnapshotSuccessful", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneCommitSnapshotSuccessful", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneDarkLaunchDiffResult", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneFlagIdsOnlyInPh", PLATFORM_INFRASTRUCTURE);

    // Wrapped only for line width; the name is a single string literal.
    new CounterMetric(
        "PhenotypeHeterodyneFlagIdsOnlyInPhWithDefaultValue", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneFlagIdsOnlyInGws", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneFlagIdsValuesDiffGwsPh", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("PhenotypeHeterodyneExperimentIdsInGws", PLATFORM_INFRASTRUCTURE);

    new CounterMetric(
        "PhenotypeHeterodyneFlagIdsPhFlagNotBuiltIntoProto", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("NativeHelperSafeLoadLibraryResult", PLATFORM_INFRASTRUCTURE);

    // The two ablation counters and MemoryAllocationRequestedButExceedsLimits are separate
    // definitions, and none of them refers to a limit value here.
    new CounterMetric(
        "MemoryAllocatedForAblationExperiment", PLATFORM_INFRASTRUCTURE);

    new CounterMetric(
        "MemoryAllocationRequestedForAblationExperiment", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("MemoryAllocationRequestedButExceedsLimits", PLATFORM_INFRASTRUCTURE);

    // ClearcutFlushTimeoutCount and StartupLocationAccessRequestCount are EventKeys, while
    // StartupLocationAccessRequestResult is a CounterMetric.
    new EventKey("ClearcutFlushTimeoutCount", PLATFORM_INFRASTRUCTURE);

    new EventKey("StartupLocationAccessRequestCount", PLATFORM_INFRASTRUCTURE);
    new CounterMetric("StartupLocationAccessRequestResult", PLATFORM_INFRASTRUCTURE);

    // The bitmap pool records hit and miss as two EventKeys, but the memory cache hit is one
    // BooleanMetric, so the two rates are recorded in different shapes.
    new EventKey("Rgb565GlideBitmapPoolHitCount", PLATFORM_INFRASTRUCTURE);
    new EventKey("Rgb565GlideBitmapPoolMissCount", PLATFORM_INFRASTRUCTURE);
    new BooleanMetric("Rgb565GlideMemoryCacheHit", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("SystemHealthAttributionCacheMeasurementDuration", PLATFORM_INFRASTRUCTURE);

    new CounterMetric("SystemHealthAttributionCacheMeasurementExceptions", PLATFORM_INFRASTRUCTURE);

    // Last statement of this block; the request and response size fields below are initialized
    // after it.
    new CounterMetric("ConcurrentIntentCount", PLATFORM_INFRASTRUCTURE);
  }

  // Total Request size in compressed form.
  public static final TimerMetric totalRequestSizeBytesCompressed =
      new TimerMetric("TotalRequestSizeBytesCompressed", PLATFORM_INFRASTRUCTURE);

  // Total Response size in compressed form.
  public static final TimerMetric totalResponseSizeBytesCompressed =
      new TimerMetric("TotalResponseSizeBytesCompressed", PLATFORM_INFRASTRUCTURE);

  static {
    // GMS Compliance API call failure
    new EventKey("GmsComplianceApiFailure", PLATFORM_INFRASTRUCTURE);

    // GMS Compliance API check count
    new EventKey("GmsComplianceCheckCount", PLATFORM_INFRASTRUCTURE);

    // GMS Compliance failure duration
    new TimerMetric("GmsComplianceFailureDuration", PLATFORM_INFRASTRUCTURE);

    // GMS Compliance success duration
    new TimerMetric("GmsComplianceSuccessDuration", PLATFORM_INFRASTRUCTURE);

    // GMS Compliance response code counts.
    new CounterMetric("GmsComplianceResponseCodes", PLATFORM_INFRASTRUCTURE);
  }

  // Metrics for managing the lifecycle of DeferredCrashMetricDimensions.
  public static final BooleanMetric deferredCrashMetricDimensionsSavedSuccessfully =
      new BooleanMetric("DeferredCrashMetricDimensionsSavedSuccessfully", PLATFORM_INFRASTRUCTURE);
  /**
   * Successful save, load and marker creation are BooleanMetrics, while file missing and not
   * loaded are separate EventKeys.
   */
  public static final BooleanMetric deferredCrashMetricDimensionsLoadedSuccessfully =
      new BooleanMetric("DeferredCrashMetricDimensionsLoadedSuccessfully", PLATFORM_INFRASTRUCTURE);
  public static final EventKey deferredCrashMetricDimensionsFileMissing =
      new EventKey("DeferredCrashMetricDimensionsFileMissing", PLATFORM_INFRASTRUCTURE);
  public static final EventKey deferredCrashMetricDimensionsNotLoaded =
      new EventKey("DeferredCrashMetricDimensionsNotLoaded", PLATFORM_INFRASTRUCTURE);
  /**
   * Last field, initialized after the GMS compliance static block because initializers run in
   * source order.
   */
  public static final BooleanMetric deferredCrashMetricMarkerCreatedSuccessfully =
      new BooleanMetric("DeferredCrashMetricMarkerCreatedSuccessfully", PLATFORM_INFRASTRUCTURE);
}
