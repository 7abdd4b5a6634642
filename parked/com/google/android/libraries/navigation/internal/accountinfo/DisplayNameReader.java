/*
 * Reads the display-name entry from the settings store it was given, passing an empty string as
 * the default value.
 */
package com.google.android.libraries.navigation.internal.accountinfo;

import com.google.android.libraries.navigation.internal.settings.SettingsKeys;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;

/**
 * Reads a string value from the settings, empty by default.
 */
public final class DisplayNameReader {
  private final SettingsStore settings;

  /**
   * Package-private, so OwnerNameFactory or other code in this package creates the instances.
   */
  DisplayNameReader(SettingsStore settings) {
    this.settings = settings;
  }

  public final String getDisplayName() {
    return settings.getString(SettingsKeys.DISPLAY_NAME, "");
  }
}
