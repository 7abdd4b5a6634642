/*
 * Defines PLATFORM_UI metrics, some as unstored definitions in static blocks and three as public
 * dark mode TimerMetric fields, plus enums that list the values documented for those fields.
 */
package com.google.android.libraries.navigation.internal.metrics;

import static com.google.android.libraries.navigation.internal.metrics.MetricTypes.Category.PLATFORM_UI;

import com.google.android.libraries.navigation.internal.clearcut2.DistributionBuckets;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.CounterMetric;
import com.google.android.libraries.navigation.internal.metrics.MetricTypes.TimerMetric;

/**
 * Metrics for UI.
 *
 */
public final class UiMetrics {
  static {
    new CounterMetric("ConnectivityFailure", PLATFORM_UI);

    // The only definition in this class that passes DistributionBuckets.DEFAULT_LIMIT as a third
    // argument.
    new TimerMetric("DeviceOrientationTime", PLATFORM_UI, DistributionBuckets.DEFAULT_LIMIT);

    new TimerMetric("ScreenConfiguration", PLATFORM_UI);

    new CounterMetric("DarkModeFollowSystemStateChanges", PLATFORM_UI);
  }

  public static final TimerMetric darkModeSettingState =
      new TimerMetric("DarkModeSettingState", PLATFORM_UI);

  public static final TimerMetric darkModeUiState =
      new TimerMetric("DarkModeUiState", PLATFORM_UI);

  public static final TimerMetric darkModeSettingAndUiStateCombination =
      new TimerMetric("DarkModeSettingAndUiStateCombination", PLATFORM_UI);

  /** Possible values for {@link #darkModeSettingState} */
  public enum DarkModeSetting {
    FOLLOW_SYSTEM(0),
    ALWAYS_LIGHT(1),
    ALWAYS_DARK(2);

    /**
     * The int is accepted but not stored, so it cannot be read back; each number equals the
     * constant's ordinal().
     */
    DarkModeSetting(int value) {}
  }

  /** Possible values for {@link #darkModeUiState} */
  public enum DarkModeUiState {
    LIGHT_UI(0),
    DARK_UI(1);

    DarkModeUiState(int value) {}
  }

  /**
   * Possible values for {@link #darkModeSettingAndUiStateCombination}.
   *
   * <p>Represents the state of dark mode setting and the UI that the setting has been setup for.
   */
  public enum DarkModeSettingAndUiState {
    /**
     * Each number is the setting times two plus the UI state; for example ALWAYS_DARK (2) with
     * DARK_UI (1) gives 2 * 2 + 1 = 5.
     */
    FOLLOW_SYSTEM_WITH_LIGHT_UI(0),
    FOLLOW_SYSTEM_WITH_DARK_UI(1),
    ALWAYS_LIGHT_WITH_LIGHT_UI(2),
    ALWAYS_LIGHT_WITH_DARK_UI(3),
    ALWAYS_DARK_WITH_LIGHT_UI(4),
    ALWAYS_DARK_WITH_DARK_UI(5);

    DarkModeSettingAndUiState(int value) {}
  }

  static {
    // Constructed after the three dark mode fields, since static blocks and field initializers run
    // in source order.
    new TimerMetric("DarkModeMapStartupConsistency", PLATFORM_UI);
  }
}
