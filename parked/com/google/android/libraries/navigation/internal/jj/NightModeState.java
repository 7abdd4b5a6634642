package com.google.android.libraries.navigation.internal.jj;

import com.google.android.libraries.navigation.internal.xm.g_2;

/** The night mode state object. */
public interface NightModeState {

  /** Return true if the night mode feature is available. */
  boolean isAvailable();

  /** Get the current state of the nightMode. */
  g_2<ThemeMode> getMode();
}
