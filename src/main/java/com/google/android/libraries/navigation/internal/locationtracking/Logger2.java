package com.google.android.libraries.navigation.internal.locationtracking;

/** Interface for logging abnormal cases. */
public interface Logger2 {
  /**
   * Receives one fixed message each time a stale or missing case is handled.
   */
  void log(String msg);
}
