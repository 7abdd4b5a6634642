/*
 * Constructs the OFFLINE event group's metric descriptors once, in a static block that runs when
 * the class is initialized. Each descriptor is built from a name string and the shared group; the
 * kinds are CounterMetric, EventKey and TimerMetric, and none of the timers here gets a
 * RangeLimit. Only the paint-style-table counter is stored in a public static final field, making
 * it the one descriptor other code can reference through this class.
 */
package com.google.android.libraries.navigation.internal.metrics;

/**
 * No instance state; the single field is assigned by the static block, and reading it for the
 * first time triggers that block.
 */
public final class OfflineCounters {
    /**
     * Final with no initializer, so the static block must assign it exactly once. Its metric name
     * is the field name, capitalised, with an Offline prefix.
     */
    public static final FeatureFlagsFragment.CounterMetric paintStyleTableResourceMissing;

    static {
        // One local gives every descriptor the OFFLINE group; changing it also moves the stored
        // field's descriptor.
        FeatureFlagsFragment.EventGroup eventGroup = FeatureFlagsFragment.EventGroup.OFFLINE;
        // Constructor calls run in this textual order. If any throws, initialization fails with
        // ExceptionInInitializerError, paintStyleTableResourceMissing is never set, and later uses
        // of the class fail with NoClassDefFoundError.
        new FeatureFlagsFragment.CounterMetric("OfflineNotificationCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasUpdateFailureCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasUpdateFailureCountByUpdateType", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineAreasUpdateSuccessCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasUpdateSuccessCountByUpdateType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasUpdateStartCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasUpdateEarlyFailuresByUpdateType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasUpdateEarlyFailuresByErrorType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineNonTrivialUpdateSuccesses", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineNonTrivialUpdateFailuresByUpdateType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineNonTrivialUpdateFailuresByErrorType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineUpdateRegionSuccessCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineUpdateRegionFailureCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAutoUpdateJobServiceTrimMemoryCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAutoUpdateGcmServiceTrimMemoryCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineManualDownloadServiceTrimMemoryCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAutoUpdateStartCountByExecutionPolicy", eventGroup);
        // Every Offline timer uses this two-argument form, without the RangeLimit bound that some
        // notification timers pass as a third argument.
        new FeatureFlagsFragment.TimerMetric("OfflineAutoUpdateJobInterruptionTimeSeconds", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineDynamicPaddingLanguageChangeCount", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineExpiredRegionDeleteCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineExpiredRegionDeleteCountByFreshness", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineAutoUpdateWhileLoggedOutCount", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineAutoUpdateWhileSdCardUnmountedCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineUpdateDeferralReason", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineEjectCount", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineAutoUpdateClientWaitTimeSeconds", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineManualUpdateClientWaitTimeSeconds", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineDynamicUpdateClientWaitTimeSeconds", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineUpdateClientWaitTimeSeconds", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineExternalSearchCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineExternalSearchDirectionsCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineNativeInfrastructureFailureCount", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineNativeInfrastructureFailureDbFullByFreeMb", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineNativeInfrastructureFailureDbFullByUsedMb", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineNativeInfrastructureMigrationCount", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineNativeInfrastructureUnexpectedNullState", eventGroup);
        new FeatureFlagsFragment.TimerMetric("OfflineAutodownloadStorageDeficitMegaBytes", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineAreasUpdateTimeoutCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAreasDaysSinceUsedCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineAutoUpdateScheduleCountByState", eventGroup);
        // The kind comes only from the constructor called: this name ending in HoursSinceLast is a
        // TimerMetric, while the WaitTimeSeconds name further down is a CounterMetric.
        new FeatureFlagsFragment.TimerMetric("OfflineAutoUpdateStartCountByHoursSinceLast", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineRegionNameFromPassiveAssistCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineDiffApplicationAttempts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineDiffApplicationFailureByResourceType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineDiffApplicationFailureByLoggedCode", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineInsufficientSpaceToPerformUpdate", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineManualRegionDownloadOfflineablePointsCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineManualRegionDownloadOfflineabilityWaitTimeSeconds", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineManualRegionDownloadOfflineabilityFailures", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineManualRegionDownloadOfflineabilitySuccess", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineAccountListUpdatedButUnavailable", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineMapsDownloadExecutionExceptionCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineMapsDownloadTimeoutExceptionCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineNavSessionLoggingExecutionExceptionCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("OfflineNavSessionLoggingTimeoutExceptionCount", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineCoverageMonitorRequestLocationFailures", eventGroup);
        new FeatureFlagsFragment.EventKey("OfflineCoverageMonitorRequestLocationSuccess", eventGroup);
        // The only stored descriptor, assigned last; moving this line earlier would change only
        // the construction order, because the field stays definitely assigned within the block.
        paintStyleTableResourceMissing = new FeatureFlagsFragment.CounterMetric("OfflinePaintStyleTableResourceMissing", eventGroup);
    }
}
