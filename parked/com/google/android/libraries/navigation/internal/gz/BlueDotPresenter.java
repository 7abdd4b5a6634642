/*
 * Contract for the location marker: update redraws it from a state and toggles, setVisible gates
 * it, stop hides it.
 */
package com.google.android.libraries.navigation.internal.gz;

public interface BlueDotPresenter {
  void setVisible(boolean visible);

  void stop();

  void update(
      com.google.android.libraries.navigation.internal.hb.c_2 locationState,
      com.google.android.libraries.navigation.internal.ff.w_2 featureToggles);
}
