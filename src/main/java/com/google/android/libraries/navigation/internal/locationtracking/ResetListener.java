package com.google.android.libraries.navigation.internal.locationtracking;

/** A callback that is invoked when navigation should be reset. */
public interface ResetListener {
  /**
   * Runs on the caller's thread and can fire on consecutive location updates.
   */
  void onReset();
}
