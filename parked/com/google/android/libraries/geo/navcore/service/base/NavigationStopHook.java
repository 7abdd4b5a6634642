/*
 * On start, asks the stop condition to act (d()) only when navigationState.o() and
 * stopCondition.c() both hold. Stop and dump do nothing.
 */
package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.settings3.q_2;

import java.io.PrintWriter;

/**
 * On start, triggers the stop condition if navigation is running and the stop condition is met.
 */
public final class NavigationStopHook implements com.google.android.libraries.navigation.internal.vu.b_2 {
  private final q_2 navigationState;
  private final com.google.android.libraries.navigation.internal.vp.k stopCondition;

  public NavigationStopHook(
      q_2 navigationState, com.google.android.libraries.navigation.internal.vp.k stopCondition) {
    this.navigationState = navigationState;
    this.stopCondition = stopCondition;
  }

  @Override
  public final void a() {
    // Short-circuit: c() is not evaluated when o() is false.
    if (navigationState.o() && stopCondition.c()) {
      stopCondition.d();
    }
  }

  @Override
  public final void b() {}

  @Override
  public final void a(String prefix, PrintWriter out) {}
}
