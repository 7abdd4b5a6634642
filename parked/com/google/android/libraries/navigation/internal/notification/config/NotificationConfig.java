package com.google.android.libraries.navigation.internal.notification.config;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;

/**
 * Determines notification types enabled under different conditions.
 */
public interface NotificationConfig {
  /**
   * Returns true if the given {@code notificationType} is enabled for the notification inbox.
   *
   * @param notificationType is the integer flag that represents the notification type.
   */
  public boolean isInboxEnabled(int notificationType);

  /**
   * Returns true if the given {@code notificationType} is enabled in incognito.
   *
   * @param notificationType is the integer flag that represents the notification type.
   */
  public boolean isIncognitoEnabled(int notificationType);

  /**
   * Returns true if the given {@code notificationType} is limited to foreground location only.
   *
   * @param notificationType is the integer flag that represents the notification type.
   */
  boolean isForegroundLocationOnly(int notificationType);

  /**
   * Returns the notification types keyed by id.
   */
  public ei_2<Integer, NotificationCategoryConfig> getTypeSources();

  /**
   * Returns a map of notification type limits, where keys are notification types.
   */
  ew<Integer, Integer> getTypeLimits();
}
