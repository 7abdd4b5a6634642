package com.google.android.libraries.geo.mapcore.internal.ui;

import android.view.View;

/**
 * A {@link Runnable} to make the CompassButtonView visible.
 */
final class e_2 implements Runnable {
  private final CompassButtonView a;

  @Override
  public final void run() {
    // View.setVisibility must run on the thread that owns the view.
    a.setVisibility(View.VISIBLE);
  }

  e_2(CompassButtonView compassButtonView) {
    this.a = compassButtonView;
  }
}
