/*
 * Defines a value that pairs a NotificationCategoryConfig with three flags for inbox, incognito
 * and foreground-location-only. The create factory returns a NotificationTypeFieldsValue, which
 * rejects a null config.
 */
package com.google.android.libraries.navigation.internal.notification.type;

import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;

/**
 * Represents notification type configuration for settings.
 */
public abstract class NotificationTypeFields {

  /**
   * Throws NullPointerException if notificationType is null; the three flags are passed on in the
   * same order.
   */
  public static NotificationTypeFields create(
      NotificationCategoryConfig notificationType, boolean isEnabledForInbox, boolean isEnabledForIncognito, boolean isEnabledForForegroundLocationOnly) {
    return new NotificationTypeFieldsValue(
        notificationType, isEnabledForInbox, isEnabledForIncognito, isEnabledForForegroundLocationOnly);
  }

  public abstract NotificationCategoryConfig getNotificationType();

  public abstract boolean isEnabledForInbox();

  public abstract boolean isEnabledForIncognito();

  public abstract boolean isEnabledForForegroundLocationOnly();
}
