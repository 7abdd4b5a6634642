package com.google.android.libraries.navigation.internal.notification.settings;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.notification.type.NotificationTypeFields;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;

import java.util.HashMap;

/**
 * Gives asynchronous access to notification settings.
 */
public interface NotificationSettingsProvider {
  /**
   * Resolves to the default settings, keyed by notification type.
   */
  bb_2<HashMap<Integer, Integer>> getDefaultSettings();

  /**
   * Resolves to the settings for the given {@code types}.
   */
  bb_2<HashMap<Integer, NotificationTypeFields>> getSettingsFor(
      ei_2<Integer, NotificationCategoryConfig> types);
}
