package com.google.android.libraries.navigation.internal.jj;

/** Deprecated night mode settings. */
@Deprecated
public interface LegacyNightModeSettings extends NightModeState {
  /**
   * Has no return value, so any effect of applying the settings lies entirely in the implementing
   * class.
   */
  public void apply();
}
