package com.google.android.libraries.navigation.internal.mapstyle;

/** Determines how route lines are colored and selected. */
public enum RouteColorMode {
  /** Selected route with traffic-based coloring. */
  SELECTED_WITH_TRAFFIC(true),

  /** Unselected route with traffic-based coloring. */
  UNSELECTED_WITH_TRAFFIC(false),

  /** Selected route with uniform color. */
  SELECTED_UNIFORM(true),

  /** Unselected route with uniform color. */
  UNSELECTED_UNIFORM(false);

  /** Whether this mode represents a selected route. */
  public final boolean selected;

  /**
   * True exactly for the two SELECTED_ constants, so callers can test selection without listing
   * the modes.
   */
  RouteColorMode(boolean selected) {
    this.selected = selected;
  }
}
