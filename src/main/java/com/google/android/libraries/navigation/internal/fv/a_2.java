package com.google.android.libraries.navigation.internal.fv;

/**
 * A pair of integer settings; the second one is always 50.
 */
public final class a_2 {

  public final int a;
  public final int b;

  private a_2(int zoom, int limit) {
    this.a = zoom;
    // The limit argument is ignored.
    this.b = 50;
  }

  public a_2(int zoom) {
    this(zoom, 50);
  }

  public static a_2 a() {
    return new a_2(8, 50);
  }
}
