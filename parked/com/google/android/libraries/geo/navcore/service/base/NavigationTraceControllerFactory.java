/*
 * Each a() call reads the optional trace-builder provider and returns a new
 * NavigationTraceController. When the optional value is absent, that controller has both traces
 * disabled.
 */
package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;

/**
 * Creates a NavigationTraceController from an optional trace builder.
 */
public final class NavigationTraceControllerFactory implements f_2 {

  private final com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.qi.b_2.a_2>> sessionConfig;

  private NavigationTraceControllerFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.qi.b_2.a_2>> sessionConfig) {
    this.sessionConfig = sessionConfig;
  }

  private static NavigationTraceController newInstance(
      ap<com.google.android.libraries.navigation.internal.qi.b_2.a_2> sessionConfig) {
    return new NavigationTraceController(sessionConfig);
  }

  private final NavigationTraceController buildTraceController() {
    // The optional is read when the controller is built, not when the factory is created.
    return newInstance(sessionConfig.a());
  }

  public static NavigationTraceControllerFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<ap<com.google.android.libraries.navigation.internal.qi.b_2.a_2>> sessionConfig) {
    return new NavigationTraceControllerFactory(sessionConfig);
  }

  @Override
  public final Object a() {
    // Returns Object for the generic interface, so callers must cast to NavigationTraceController.
    return buildTraceController();
  }
}
