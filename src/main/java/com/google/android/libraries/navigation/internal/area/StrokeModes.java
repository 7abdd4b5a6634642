package com.google.android.libraries.navigation.internal.area;

/**
 * StrokeModes provides short-hand definitions for the supported stroke rendering modes.
 */
public final class StrokeModes {
  /**
   * StrokeRenderer checks only MODE_POINT; any other value renders as lines.
   */
  public static final int MODE_LINE = 1;
  public static final int MODE_POINT = 2;

  private static final int[] MODES = createModes();

  private static int[] createModes() {
    return new int[] { MODE_LINE, MODE_POINT };
  }
}
