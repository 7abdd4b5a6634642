package com.google.android.libraries.navigation.internal.settings2;

import com.google.android.libraries.navigation.internal.proto.NotificationSettingsProto;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/** Notification settings read from the config provider. */
public final class ClientSettings {

  /** Whether notifications are enabled. */
  public final boolean enabled;

  /** Whether both {@link #enabled} and the notification setting are enabled. */
  private final boolean combinedEnabled;

  ClientSettings(ConfigProvider configProvider) {
    this.enabled = configProvider.getNotificationParameters().enabled;
    NotificationSettingsProto.Setting ns = configProvider.getSettingsParameters().notificationSetting;
    if (ns == null) {
      ns = NotificationSettingsProto.Setting.DEFAULT;
    }
    this.combinedEnabled = ns.enabled && this.enabled;
  }

}
