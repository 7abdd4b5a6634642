/*
 * Reacts to shared preference changes for UnitPreferences by re-reading the affected state and
 * calling the callback only when that state actually changed.
 */
package com.google.android.libraries.navigation.internal.settings;

import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.preferences.PreferenceKey;

/**
 * Refreshes {@link UnitPreferences} when one of its preference keys changes and notifies its
 * callback if the value differs.
 */
final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

  private final UnitPreferences owner;

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    // Both keys feed refreshEnabled, which combines the speedometer-enabled flag with toll
    // avoidance from the route options.
    if (key.equals(PreferenceKey.SPEEDOMETER_ENABLED.toString())
        || key.equals(PreferenceKey.ROUTE_OPTIONS.toString())) {
      boolean previous = owner.enabled;
      owner.refreshEnabled();
      // No call is made when the value is unchanged or no callback is registered, as after
      // unregister.
      if (owner.enabled != previous && owner.callback != null) {
        owner.callback.setEnabled(owner.enabled);
      }
      return;
    }

    // Keys other than these three are ignored.
    if (key.equals(PreferenceKey.SPEEDOMETER_VISIBLE.toString())) {
      boolean previous = owner.visible;
      owner.refreshVisible();
      if (owner.visible != previous && owner.callback != null) {
        owner.callback.setVisible(owner.visible);
      }
    }
  }

  PreferenceChangeListener(UnitPreferences owner) {
    this.owner = owner;
  }
}
