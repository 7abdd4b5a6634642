package com.google.android.libraries.navigation.internal.jj;

/** Day or night theme. */
public enum ThemeMode {
  DAY(/* isNight= */ false),
  NIGHT(/* isNight= */ true);

  /**
   * Fixed per constant at construction: false for DAY, true for NIGHT.
   */
  public final boolean isNight;

  private ThemeMode(boolean isNight) {
    this.isNight = isNight;
  }
}
