package com.google.android.libraries.navigation.internal.jj;

/** Options for the night mode settings. */
public enum NightModeOverride {
  /**
   * Ordinals follow declaration order: AUTO is 0, FORCE_DAY is 1, FORCE_NIGHT is 2.
   */
  AUTO,
  FORCE_DAY,
  FORCE_NIGHT;
}
