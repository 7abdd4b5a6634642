/*
 * Input callbacks whose boolean onTap and onLongPress results NavigationSettingsView uses as the
 * speed warning and speed alert flags.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.units.UnitSystem;

public interface NavigationGestureListener {

  boolean onTap(int x, int y, UnitSystem.Unit mode);

  boolean onLongPress(int x, int y, UnitSystem.Unit mode);

  void onScale(float x, int y);

  void onCancel();

  void onFling(float x, float y, double eventTime);

  void onFinish();
}
