/*
 * Keeps the ConfigProvider it is built with in a final field, set once by the package-private
 * constructor.
 */
package com.google.android.libraries.navigation.internal.notification.inject;

import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/** Holds the config provider. */
public final class ConfigHolder {
  private final ConfigProvider config;

  ConfigHolder(ConfigProvider config) {
    this.config = config;
  }
}
