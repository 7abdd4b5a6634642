package com.google.android.libraries.navigation.internal.settings;

import android.content.SharedPreferences;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.cr;
import com.google.android.libraries.navigation.internal.preferences.PreferenceKey;
import com.google.android.libraries.navigation.internal.preferences.PreferenceStore;
import com.google.android.libraries.navigation.internal.routeoptions.OptionMode;
import com.google.android.libraries.navigation.internal.routeoptions.OptionSetting;
import com.google.android.libraries.navigation.internal.routeoptions.RouteOptions;

/**
 * Reads the enabled and visible states from the preferences and reports their changes to a
 * {@link UnitPreferencesCallback}.
 */
public final class UnitPreferences {

  /**
   * {@code true} if the panel is enabled, {@code false} otherwise.
   */
  public boolean enabled;

  /**
   * {@code true} if the panel is visible, {@code false} otherwise.
   */
  public boolean visible;

  /**
   * Receives updates on preference changes while registered.
   */
  public UnitPreferencesCallback callback;

  /**
   * The same listener instance is registered and unregistered; a new one would not be removed.
   */
  private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
      new PreferenceChangeListener(this);

  private final PreferenceStore preferences;

  public UnitPreferences(PreferenceStore preferences) {
    this.preferences = as.a(preferences);
  }

  /**
   * Missing route options fall back to the default instance, a missing setting falls back to
   * OptionSetting's default, and an unknown mode number maps to UNRECOGNIZED. The result is true
   * only when the mode's ordinal is 1.
   */
  private boolean isTollAvoidanceOn() {
    PreferenceStore store = preferences;
    PreferenceKey key = PreferenceKey.ROUTE_OPTIONS;
    av defaultInstance = RouteOptions.DEFAULT_INSTANCE;
    OptionSetting setting =
        ((RouteOptions)
                store.getProto(key, (cr) defaultInstance.a(av.h_2.g, null), defaultInstance))
            .setting;
    OptionMode mode =
        OptionMode.forNumber((setting == null ? OptionSetting.DEFAULT_INSTANCE : setting).mode);
    return (mode == null ? OptionMode.UNRECOGNIZED : mode).ordinal() == 1;
  }

  /**
   * Starts listening to preference changes and reports the current state to the callback.
   */
  public void register(UnitPreferencesCallback callback) {
    // Both values are refreshed before listening starts and are then reported once, so the
    // callback gets the current state even if no preference ever changes.
    this.callback = as.a(callback);
    refreshEnabled();
    refreshVisible();
    preferences.registerListener(changeListener);
    callback.setEnabled(enabled);
    callback.setVisible(visible);
  }

  void refreshEnabled() {
    enabled =
        preferences.getBoolean(PreferenceKey.SPEEDOMETER_ENABLED, true)
            && !isTollAvoidanceOn();
  }

  /**
   * Stops listening to preference changes and drops the callback.
   */
  public void unregister() {
    preferences.unregisterListener(changeListener);
    // With the callback null, a change that still arrives updates the fields but reports nothing.
    callback = null;
  }

  void refreshVisible() {
    // Unset defaults to true.
    this.visible = preferences.getBoolean(PreferenceKey.SPEEDOMETER_VISIBLE, true);
  }
}
