package com.google.android.libraries.geo.mapcore.internal.ui;

/**
 * Integer constants for three modes; {@code d} holds all of them.
 */
public final class a_2 {
  public static final int a;
  public static final int b;
  public static final int c;

  private static final int[] d;

  static {
    a = 1;
    b = 2;
    c = 3;
    // Must follow the three assignments, or d would hold zeros.
    d = a();
  }

  private static int[] a() {
    return new int[] {
      a,
      b,
      c
    };
  }
}
