package com.google.android.libraries.geo.mapcore.internal.ui;

/**
 * Sets the compass button's state to {@code CompassButtonView.b_2.a}.
 */
final class d_2 implements Runnable {
  private final CompassButtonView a;

  @Override
  public final void run() {
    // Assigns the field directly rather than calling a setter.
    a.b = CompassButtonView.b_2.a;
  }

  d_2(CompassButtonView compassButtonView) {
    this.a = compassButtonView;
  }
}
