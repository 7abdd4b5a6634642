package com.google.android.libraries.navigation.internal.jj;

/** Supplies the night mode settings. */
public interface NightModeSettingsProvider
    extends com.google.android.libraries.navigation.internal.mi.e_2 {

  /** Returns the night mode settings. */
  LegacyNightModeSettings getNightModeSettings();
}
