/*
 * Start and stop callbacks, driven by render layer visibility changes.
 */
package com.google.android.libraries.navigation.internal.mapview;

public interface LifecycleListener {
  void onStart();

  void onStop();
}
