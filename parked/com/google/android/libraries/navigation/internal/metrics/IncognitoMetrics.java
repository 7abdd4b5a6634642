package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.DurationMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventGroup;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.EventKey;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimeMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimerMetric;

/** Collection of metrics for use in incognito mode. */
public final class IncognitoMetrics {
  static {
    // Clicks on the Incognito Header.
    new EventKey("IncognitoHeaderTappedCount", EventGroup.INCOGNITO);

    // The restart activity method called.
    new EventKey("IncognitoRestartActivityCalledCount", EventGroup.INCOGNITO);

    // The restart activity logic actually invoked.
    new EventKey("IncognitoRestartActivityInvokedCount", EventGroup.INCOGNITO);

    // The number of times restart is attempted.
    new CounterMetric("IncognitoRestartAttemptsCount", EventGroup.INCOGNITO);

    // The number of launches caused by the restart activity.
    new EventKey("IncognitoLaunchedByRestartActivityCount", EventGroup.INCOGNITO);

    // Counts safe inbound intents.
    new EventKey("IncognitoSafeInboundIntentCount", EventGroup.INCOGNITO);

    // Counts the number of inbound/launch intents that were unsafe and discarded while in
    // Incognito.
    new EventKey("IncognitoDiscardUnsafeInboundIntentCount", EventGroup.INCOGNITO);

    // Counts the number of unsafe inbound/launch intents that were reprocessed.
    new EventKey("IncognitoReprocessUnsafeInboundIntentCount", EventGroup.INCOGNITO);

    // Counts the number of safe outbound intents.
    new EventKey("IncognitoSafeOutboundIntentCount", EventGroup.INCOGNITO);

    // Counts the number of unsafe outbound intents that were discarded in Incognito.
    new EventKey("IncognitoDiscardUnsafeOutboundIntentCount", EventGroup.INCOGNITO);

    // Counts the number of unsafe outbound intents that were launched.
    new EventKey("IncognitoLaunchUnsafeOutboundIntentCount", EventGroup.INCOGNITO);
  }

  /** Status of prefetching the Incognito client parameters. */
  public static final CounterMetric clientParametersPrefetchStatus =
      new CounterMetric("IncognitoClientParametersPrefetchStatus", EventGroup.INCOGNITO);

  /** Status of prefetching the Incognito zwieback cookie. */
  public static final CounterMetric zwiebackPrefetchStatus =
      new CounterMetric("IncognitoZwiebackPrefetchStatus", EventGroup.INCOGNITO);

  /** Status of fetching the client parameters from cache. */
  public static final CounterMetric clientParametersCacheStatus =
      new CounterMetric("IncognitoClientParametersCacheStatus", EventGroup.INCOGNITO);

  static {
    // Status of deleting the client parameters from cache.
    new CounterMetric("IncognitoClientParametersDeleteStatus", EventGroup.INCOGNITO);
  }

  /** The time to fetch the client parameters. */
  public static final TimeMetric clientParametersFetchTime =
      new TimeMetric("IncognitoClientParametersFetchTime", EventGroup.INCOGNITO);

  static {
    // Result of a mode transition.
    new CounterMetric("IncognitoTransitionResult", EventGroup.INCOGNITO);

    // Result of a mode transition into Incognito.
    new CounterMetric("IncognitoEnterTransitionResult", EventGroup.INCOGNITO);

    // Result of a mode transition out of Incognito.
    new CounterMetric("IncognitoExitTransitionResult", EventGroup.INCOGNITO);

    // Counts how often the GmsCore upgrade dialog is shown.
    new EventKey("IncognitoGmscoreUpgradeDialogShownCount", EventGroup.INCOGNITO);

    // Total minutes spent in Incognito.
    new TimerMetric(
        "IncognitoSessionDurationInMinutes", EventGroup.INCOGNITO, CacheLimits.LARGE_CACHE_SIZE);

    // The foreground time of the app while in Incognito.
    new DurationMetric(
        "IncognitoForegroundTime", EventGroup.INCOGNITO, CacheLimits.LARGE_CACHE_SIZE);

    // Records whether a user action resulted in displaying the Ulr notification or not.
    new CounterMetric("IncognitoUlrNotificationResult", EventGroup.INCOGNITO);

    // Records the number of tries it took to enter Incognito.
    new CounterMetric("IncognitoEntryNumTries", EventGroup.INCOGNITO);

    // Counts the number of times the Gmm process started early.
    new EventKey("IncognitoGmmProcessStartedEarlyCount", EventGroup.INCOGNITO);

    // Records the time it takes to restart in Incognito.
    new TimerMetric("IncognitoRestartLatency", EventGroup.INCOGNITO);

    // Records the time it takes to transition into Incognito.
    new TimerMetric("IncognitoEnterTransitionTime", EventGroup.INCOGNITO);

    // Records the time it takes to transition out of Incognito.
    new TimerMetric("IncognitoExitTransitionTime", EventGroup.INCOGNITO);

    // Counts the number of times the shared preferences were not restored.
    new EventKey("SignedInSharedPrefNotRestoredCount", EventGroup.INCOGNITO);

    // Counts the number of times Incognito was turned off via exit prompts.
    new EventKey("TurnOffIncognitoViaExitPromptsCount", EventGroup.INCOGNITO);

    // Counts the number of times exit prompts were discarded.
    new EventKey("IncognitoDiscardExitPromptsCount", EventGroup.INCOGNITO);

    // Result of an Incognito migration.
    new CounterMetric("IncognitoMigrationResult", EventGroup.INCOGNITO);

    // Number of daily active Incognito sessions.
    new EventKey("IncognitoDailyActiveSessionsCount", EventGroup.INCOGNITO);

    // Number of daily active Incognito sessions (V1).
    new EventKey("IncognitoDailyActiveSessionsCountV1", EventGroup.INCOGNITO);

    // Number of daily active Incognito users.
    new EventKey("IncognitoDailyActiveUsersCount", EventGroup.INCOGNITO);

    // Number of daily active Incognito users (V1).
    new EventKey("IncognitoDailyActiveUsersCountV1", EventGroup.INCOGNITO);

    // Counts number of times context wrapping failed on exit from Incognito.
    new EventKey("IncognitoExitForContextWrappingFailureCount", EventGroup.INCOGNITO);
  }
}
