/*
 * Implements NotificationSettingsProvider so that both getters return ap.a applied to a new, empty
 * HashMap, whatever types are requested. Construction sends a default SettingsRequest through the
 * RequestManager and keeps what send returns in settingsFuture, with the config, holder and
 * executor stored beside it.
 */
package com.google.android.libraries.navigation.internal.notification.inject;

import com.google.android.libraries.navigation.internal.aav.ei_2;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.abw.ap;
import com.google.android.libraries.navigation.internal.abw.bb_2;
import com.google.android.libraries.navigation.internal.notification.settings.NotificationSettingsProvider;
import com.google.android.libraries.navigation.internal.notification.type.NotificationTypeFields;
import com.google.android.libraries.navigation.internal.notificationconfig.NotificationCategoryConfig;
import com.google.android.libraries.navigation.internal.options.OptionState;
import com.google.android.libraries.navigation.internal.options.OptionType;
import com.google.android.libraries.navigation.internal.proto.SettingsRequest;
import com.google.android.libraries.navigation.internal.proto.SettingsResponse;
import com.google.android.libraries.navigation.internal.request.RequestManager;
import com.google.android.libraries.navigation.internal.util.RequestResult;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

import java.util.HashMap;
import java.util.concurrent.Executor;

/** NotificationSettingsProvider that currently resolves to empty settings. */
public final class NotificationSettingsModule implements NotificationSettingsProvider {
  private final ConfigProvider config;  
  private final ConfigHolder configHolder;
  private final Executor executor;
  private final bb_2<RequestResult<SettingsRequest, SettingsResponse>> settingsFuture;

  static {
    // Runs once, when the class is initialized and before any constructor, passing the DEFAULT
    // OptionType and OptionState to ey.a.
    ey.a(OptionType.DEFAULT);
    ey.a(OptionState.DEFAULT);
  }

  /** Starts the settings request on construction. */
  NotificationSettingsModule(
      ConfigProvider config,
      ConfigHolder configHolder,
      Executor executor,      
      RequestManager manager) {
    this.config = config;
    this.configHolder = configHolder;
    this.executor = executor;
    // The request goes out as soon as the module is constructed, so every new instance sends its
    // own SettingsRequest.DEFAULT_INSTANCE through manager.send.
    this.settingsFuture = manager.send(SettingsRequest.DEFAULT_INSTANCE);
  }

  @Override
  public bb_2<HashMap<Integer, Integer>> getDefaultSettings() {
    // A new map is created on each call, so changes a caller makes to one result's map do not
    // reach later calls.
    return ap.a(new HashMap<>());
  }

  @Override
  public bb_2<HashMap<Integer, NotificationTypeFields>> getSettingsFor(
      ei_2<Integer, NotificationCategoryConfig> types) {
    // The types argument is not read, so the result is the same empty map for any input, including
    // null.
    return ap.a(new HashMap<>());
  }
}
