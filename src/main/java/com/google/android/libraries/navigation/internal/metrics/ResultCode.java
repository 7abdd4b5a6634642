package com.google.android.libraries.navigation.internal.metrics;

/** Result of a call, with its numeric code. */
public enum ResultCode {
  SUCCESS(0),
  NO_DATA(1),
  VERSION_UPDATE(2),
  FAILURE(3);

  /**
   * Each code currently equals ordinal(); keep the codes fixed if the constants are reordered.
   */
  public final int code;

  ResultCode(int code) {
    this.code = code;
  }
}
