/*
 * Builds the NOTIFICATIONS_REPOSITORY group's mismatch metric descriptors once, when the class is
 * initialized. A single static block constructs each descriptor in order from a name string and
 * the shared group, storing sixteen CounterMetric instances in public static final fields,
 * alongside a few more descriptors. Each stored name is its field name, capitalised, with a
 * NotificationsRepository prefix, except for the account-name counter.
 */
package com.google.android.libraries.navigation.internal.metrics;

/**
 * No instances or methods; reading any field triggers class initialization, which runs the static
 * block and assigns all sixteen fields before the read completes.
 */
public final class NotificationsRepositoryCounters {
    public static final FeatureFlagsFragment.CounterMetric mismatchedExtensionIdCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedForegroundLocationOnlyCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedInboxCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedIncognitoCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedIsNotificationEnabledForUserWithParametersCount;
    /**
     * The field name is shorter than its metric name, which inserts IfMultipleAccountsOnDevice
     * before Count, so searching for the string by field name will not find it.
     */
    public static final FeatureFlagsFragment.CounterMetric mismatchedShouldDisplayAccountNameCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedGetNotificationChannelConfigCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedGetNotificationOptingInfoCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedGetNotificationOptOutUiInfoCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedGetNotificationIdEnumCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedIsNotificationEnabledCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedIsNotificationGenerallyEnabledInSystemCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedIsUserPreferenceSyncedToServerCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedGetBackoffInfoCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedGetBackoffTypeCount;
    public static final FeatureFlagsFragment.CounterMetric mismatchedShouldSuppressNotificationForCounterFactualCount;

    static {
        // Every descriptor in this class shares this NOTIFICATIONS_REPOSITORY group, not the
        // NOTIFICATIONS group used by NotificationCounters.
        FeatureFlagsFragment.EventGroup eventGroup = FeatureFlagsFragment.EventGroup.NOTIFICATIONS_REPOSITORY;
        // Assignments follow the field declaration order. Each final field must be assigned
        // exactly once in this block or the class fails to compile, and an exception from any
        // constructor aborts initialization with ExceptionInInitializerError.
        mismatchedExtensionIdCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedExtensionIdCount", eventGroup);
        mismatchedForegroundLocationOnlyCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedForegroundLocationOnlyCount", eventGroup);
        mismatchedInboxCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedInboxCount", eventGroup);
        mismatchedIncognitoCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedIncognitoCount", eventGroup);
        mismatchedIsNotificationEnabledForUserWithParametersCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedIsNotificationEnabledForUserWithParametersCount", eventGroup);
        mismatchedShouldDisplayAccountNameCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedShouldDisplayAccountNameIfMultipleAccountsOnDeviceCount", eventGroup);
        new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetInlineFeedbackTypeCount", eventGroup);
        mismatchedGetNotificationChannelConfigCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetNotificationChannelConfigCount", eventGroup);
        mismatchedGetNotificationOptingInfoCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetNotificationOptingInfoCount", eventGroup);
        mismatchedGetNotificationOptOutUiInfoCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetNotificationOptOutUiInfoCount", eventGroup);
        mismatchedGetNotificationIdEnumCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetNotificationIdEnumCount", eventGroup);
        mismatchedIsNotificationEnabledCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedIsNotificationEnabledCount", eventGroup);
        mismatchedIsNotificationGenerallyEnabledInSystemCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedIsNotificationGenerallyEnabledInSystemCount", eventGroup);
        mismatchedIsUserPreferenceSyncedToServerCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedIsUserPreferenceSyncedToServerCount", eventGroup);
        mismatchedGetBackoffInfoCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetBackoffInfoCount", eventGroup);
        mismatchedGetBackoffTypeCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedGetBackoffTypeCount", eventGroup);
        mismatchedShouldSuppressNotificationForCounterFactualCount = new FeatureFlagsFragment.CounterMetric("NotificationsRepositoryMismatchedShouldSuppressNotificationForCounterFactualCount", eventGroup);
        // These two are EventKey descriptors built with the same name-and-group form as the
        // counters, so the constructor called is what fixes their kind.
        new FeatureFlagsFragment.EventKey("NotificationsRepositoryMismatchedShouldDropGenericNotificationCount", eventGroup);
        new FeatureFlagsFragment.EventKey("NotificationsRepositoryMismatchedGetNotificationTypeEnumByEnumIdCount", eventGroup);
    }
}
