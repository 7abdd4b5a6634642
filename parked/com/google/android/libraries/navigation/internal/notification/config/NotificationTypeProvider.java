package com.google.android.libraries.navigation.internal.notification.config;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;

/**
 * Gives access to the notification types.
 */
public interface NotificationTypeProvider {
  /**
   * Returns a map of notification types,
   * where map keys are (int) ids and values are configs.
   */
  public ei_2<Integer, NotificationCategoryConfig> getTypes();
}
