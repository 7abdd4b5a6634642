/*
 * Holds a public, mutable notification color that starts at the default read from the
 * application's resources when constructed; reset() restores that default.
 */
package com.google.android.libraries.navigation.internal.notification;

import android.app.Application;

import com.google.android.libraries.navigation.internal.resources.DelayColors;

public final class ColorState {

  public int color;

  private final int defaultColor;

  public ColorState(Application app) {
    this(app.getResources().getColor(DelayColors.defaultNotificationColor));
  }

  private ColorState(int defaultColor) {
    this.defaultColor = defaultColor;
    this.color = defaultColor;
  }

  public final void reset() {
    this.color = this.defaultColor;
  }

}
