package com.google.android.libraries.navigation.internal.mapstyle;

import com.google.android.libraries.navigation.internal.driving.DrivingMode;

/** Provides route color modes based on driving mode. */
public interface StyleFactory {
  /**
   * Returns the color mode for the given driving mode and selection state.
   */
  RouteColorMode resolveColorMode(DrivingMode mode, boolean selected);
}
