/*
 * Builds a fixed catalogue of notification metric descriptors, all in the NOTIFICATIONS event
 * group, once when the class is initialized. A single static block constructs each descriptor in
 * textual order from a name string, the shared group and, for some timers, a range bound. The
 * kinds are CounterMetric, EventKey, TimerMetric and ElapsedTimeMetric, and the constructor called
 * on each line alone sets the kind. Six descriptors are also stored in public static final fields,
 * so other code can reference them directly.
 */
package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.clearcut2.RangeLimit;
import java.util.concurrent.TimeUnit;

/**
 * Holds no instance state; every member is static and set once by the static block below. Reading
 * any field is not a compile-time constant access, so it first triggers class initialization and
 * with it the whole block.
 */
public final class NotificationCounters {
    /**
     * These six fields are final and have no initializer, so Java requires the static block to
     * assign each exactly once; dropping or doubling an assignment stops the class compiling. Each
     * holds the descriptor whose name appears in its assignment, for example clickedCounts holds
     * the one named NotificationsClickedCounts.
     */
    public static final FeatureFlagsFragment.CounterMetric actionClickedCounts;
    public static final FeatureFlagsFragment.CounterMetric clickedCounts;
    public static final FeatureFlagsFragment.CounterMetric dismissedCounts;
    /**
     * The only stored EventKey here. Its name, LocaleUpdatedCount, lacks the Notifications prefix
     * that the five other stored names carry, yet it still joins the NOTIFICATIONS group.
     */
    public static final FeatureFlagsFragment.EventKey localeUpdatedCount;
    public static final FeatureFlagsFragment.CounterMetric remoteViewsClickedCounts;
    /**
     * Assigned near the end of the block, after 45 other descriptors have been constructed, but
     * still before initialization completes, so readers on other threads see it set.
     */
    public static final FeatureFlagsFragment.CounterMetric stateLoadResult;

    static {
        // Read once into a local so every descriptor below gets the same group; changing this
        // single line moves the whole catalogue, stored fields included, to another group.
        FeatureFlagsFragment.EventGroup eventGroup = FeatureFlagsFragment.EventGroup.NOTIFICATIONS;
        // Statements here run top to bottom, once per class initialization, so constructor calls
        // happen in exactly this order. If any constructor throws, initialization fails with
        // ExceptionInInitializerError, and later uses of NotificationCounters get
        // NoClassDefFoundError.
        new FeatureFlagsFragment.CounterMetric("NotificationsReceivedCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDisabledCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsChannelGroupDisabledCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsChannelDisabledCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsTypeDisabledCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsShownCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsImpressionsCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsUpdatedCounts", eventGroup);
        // First descriptor kept in a field; this line and the next three fix the name strings
        // behind clickedCounts, actionClickedCounts, remoteViewsClickedCounts and dismissedCounts.
        clickedCounts = new FeatureFlagsFragment.CounterMetric("NotificationsClickedCounts", eventGroup);
        actionClickedCounts = new FeatureFlagsFragment.CounterMetric("NotificationsActionClickedCounts", eventGroup);
        remoteViewsClickedCounts = new FeatureFlagsFragment.CounterMetric("NotificationsRemoteViewsClickedCounts", eventGroup);
        dismissedCounts = new FeatureFlagsFragment.CounterMetric("NotificationsDismissedCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsOptOutClickedCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsGunsGenericCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedNotLoggedInCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedNotActiveCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedExpiredOnReceipt", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedNoLocationPermission", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedBackoff", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedFeatureIdBackoff", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedCounterfactual", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedForegroundOnlyLocationPermission", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedGenericType", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedSuppressorNotification", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedTargetAccountDifferentFromCurrent", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedTargetAccountNotOnDevice", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedTargetAccountNotSet", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsDroppedTargetDeviceIsTablet", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsOptedOutCounts", eventGroup);
        // Built as an EventKey although its neighbours are counters; both kinds take the same
        // name-and-group arguments, so only the constructor called decides the kind.
        new FeatureFlagsFragment.EventKey("NotificationsNotSupportedCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsAttemptedImageAuthentication", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsLoadedLargeIcon", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsLoadedAuthenticatedLargeIcon", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsFailedToLoadLargeIcon", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsFailedToLoadAuthenticatedLargeIcon", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsLoadedBigPicture", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsLoadedAuthenticatedBigPicture", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsFailedToLoadBigPicture", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsFailedToLoadAuthenticatedBigPicture", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsFailedToGetImageAccessToken", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsScheduledRpcScheduleTime", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsScheduledRpcSendTime", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsBackupDatabaseWriteScheduleTime", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsBackupDatabaseWriteRunTime", eventGroup);
        // The name here, NotificationsStateLoadResult, is what stateLoadResult holds; renaming the
        // string changes the descriptor the field refers to without touching the field.
        stateLoadResult = new FeatureFlagsFragment.CounterMetric("NotificationsStateLoadResult", eventGroup);
        // Names without the Notifications prefix, such as this one and the Pulse, AreaTraffic,
        // TrafficToPlace, TransitStation, Commute and Smartspace families below, still receive the
        // same NOTIFICATIONS group, so the group, not the name prefix, ties them to this
        // catalogue.
        localeUpdatedCount = new FeatureFlagsFragment.EventKey("LocaleUpdatedCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("PulseNotificationReceivedCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("PulseNotificationClickedCounts", eventGroup);
        new FeatureFlagsFragment.CounterMetric("PulseNotificationDismissedCounts", eventGroup);
        // First TimerMetric; this two-argument form passes no RangeLimit, while some timers below
        // add one as a third argument.
        new FeatureFlagsFragment.TimerMetric("AreaTrafficNotificationTimeBetweenSubscriptionRequests", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationGcmTaskSubscriptionResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationShouldNotRenderReason", eventGroup);
        // The RangeLimit here is built from the three ints 1, -1 and 30 as written; its middle
        // argument is -1, while the other RangeLimits built in this block pass 0 there.
        new FeatureFlagsFragment.TimerMetric("AreaTrafficNotificationStalenessCheckerLocationAgeMinutes", eventGroup, new RangeLimit(1, -1, 30));
        new FeatureFlagsFragment.EventKey("AreaTrafficNotificationGeofenceTriggeredCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationAddGeofenceResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationPeriodicSubscriptionResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationToggledOnSubscriptionResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationStaleNotificationSubscriptionResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("AreaTrafficNotificationExitGeofenceSubscriptionResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TrafficToPlaceNotificationDestinationGeofenceConfigurationResult", eventGroup);
        // Two TimeUnit locals let the bounds below be written as conversions:
        // timeUnit.toMillis(30L) gives 30000 and timeUnit2.toMillis(4L) gives 14400000. The
        // Smartspace timer further down reuses both, so changing either local changes two limits.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        TimeUnit timeUnit2 = TimeUnit.HOURS;
        // toMillis returns a long and the (int) casts narrow it. Both results fit, since 14400000
        // is far below Integer.MAX_VALUE (2147483647), but a bound above about 596 hours in
        // milliseconds would wrap to a wrong value without any error.
        new FeatureFlagsFragment.TimerMetric("TrafficToPlaceNotificationFirstNotificationDelayMs", eventGroup, new RangeLimit((int) timeUnit.toMillis(30L), 0, (int) timeUnit2.toMillis(4L)));
        // Same RangeLimit shape written with literals: the first argument, 30000, equals the
        // converted 30 seconds above, and the third, 43200000, is three times the 14400000 bound
        // used by FirstNotificationDelayMs.
        new FeatureFlagsFragment.TimerMetric("TrafficToPlaceNotificationExecutionTimeDelayMs", eventGroup, new RangeLimit(30000, 0, 43200000));
        new FeatureFlagsFragment.EventKey("TrafficToPlaceNotificationForceSyncPersonalPlacesCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TrafficToPlaceNotificationGeofenceTriggered", eventGroup);
        // Passes the constant CacheLimits.SMALL_CACHE_SIZE in the third-argument slot instead of a
        // RangeLimit built inline, so this timer's bound comes from that constant rather than from
        // values written here.
        new FeatureFlagsFragment.TimerMetric("TrafficToPlaceNotificationServiceRuntimeMs", eventGroup, CacheLimits.SMALL_CACHE_SIZE);
        new FeatureFlagsFragment.CounterMetric("TrafficToPlaceNotificationSessionRegistrationResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TrafficToPlaceNotificationGeofencingEvent", eventGroup);
        new FeatureFlagsFragment.TimerMetric("TrafficToPlaceNotificationEtaSlowerMins", eventGroup);
        new FeatureFlagsFragment.TimerMetric("TrafficToPlaceNotificationEtaFasterMins", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitStationNotificationEarlyExitKind", eventGroup);
        new FeatureFlagsFragment.TimerMetric("TransitStationNotificationElsaConfidence", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitStationNotificationNearbyAlertErrorCode", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitStationNotificationPlaceUpdateErrorCode", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitStationNotificationLocationHistoryCheckResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitStationNotificationReregistration", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitToPlaceNotificationDestinationGeofenceConfigurationResult", eventGroup);
        new FeatureFlagsFragment.EventKey("TransitToPlaceNotificationForceSyncPersonalPlacesCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitToPlaceNotificationGeofenceTriggered", eventGroup);
        new FeatureFlagsFragment.CounterMetric("TransitToPlaceNotificationGeofencingEvent", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapNotSupportedReason", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapBasemapCacheDiskLoadOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapRouteOverlayCacheDiskLoadOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapBasemapCacheDiskSaveOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapRouteOverlayCacheDiskSaveOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapBasemapRpcFetchOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapImageUsed", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapFallbackIconFetchOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapTrafficToPlaceNotificationReceivedOutcome", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapRouteOverlayTopPaddingPixels", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapRouteOverlayBottomPaddingPixels", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapRouteOverlayLeftPaddingPixels", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteNotificationMinimapRouteOverlayRightPaddingPixels", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteProberNotificationResult", eventGroup);
        new FeatureFlagsFragment.CounterMetric("CommuteSetupPromoNotificationStep", eventGroup);
        new FeatureFlagsFragment.CounterMetric("SmartspaceNotificationDelivery", eventGroup);
        // Gets the same bounds as TrafficToPlaceNotificationFirstNotificationDelayMs, 30000, 0 and
        // 14400000, through the same two TimeUnit locals, but builds its own RangeLimit object.
        new FeatureFlagsFragment.TimerMetric("SmartspaceNotificationSendLatencyMs", eventGroup, new RangeLimit((int) timeUnit.toMillis(30L), 0, (int) timeUnit2.toMillis(4L)));
        new FeatureFlagsFragment.CounterMetric("SmartspaceNotificationProcessingOutcomeDrivingCommute", eventGroup);
        new FeatureFlagsFragment.CounterMetric("SmartspaceNotificationProcessingOutcomeTransitCommute", eventGroup);
        new FeatureFlagsFragment.CounterMetric("LocalDiscoveryNotificationAlreadySeenContentCount", eventGroup);
        // The only ElapsedTimeMetric in this catalogue; like the counters it is given just a name
        // and the group.
        new FeatureFlagsFragment.ElapsedTimeMetric("GenericWebviewNotificationLatency", eventGroup);
        new FeatureFlagsFragment.CounterMetric("GenericWebviewNotificationCount", eventGroup);
        new FeatureFlagsFragment.EventKey("Maps15NotificationSuppressFromAppOpen", eventGroup);
        new FeatureFlagsFragment.TimerMetric("Maps15NotificationSendLatency", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsNonGenericOptOutAction", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsMaxActionsVersionNOrAbove", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsMaxActionsVersionLessThanN", eventGroup);
        // Last construction in the block; a new descriptor can be appended after it with no other
        // change, since nothing here indexes or counts the sequence.
        new FeatureFlagsFragment.CounterMetric("NotificationsIhnrSuppressedActionCount", eventGroup);
    }
}
