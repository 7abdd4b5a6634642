package com.google.android.libraries.navigation.internal.jj;

/**
 * Provider for whether the night mode feature is enabled. Also supplies a {@link NightModeState}
 * object to query the state.
 */
public interface NightModeProvider extends com.google.android.libraries.navigation.internal.mi.f_2 {
  /** Return whether the night mode is enabled. */
  public boolean isEnabled();

  /** Return the state of the night mode. */
  public NightModeState getState();
}
