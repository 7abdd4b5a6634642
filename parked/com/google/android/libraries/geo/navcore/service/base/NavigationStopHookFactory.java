/*
 * Builds a new NavigationStopHook on each a() call from two providers. The provider named
 * vehicleModel supplies the hook's navigationState argument, and stopCondition supplies its stop
 * condition. Nothing is cached, so each call reads both providers again.
 */
package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.settings3.q_2;

public final class NavigationStopHookFactory implements f_2 {

  public static NavigationStopHookFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<q_2> vehicleModel,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vp.k> stopCondition) {
    // Keeps the providers without reading them.
    return new NavigationStopHookFactory(vehicleModel, stopCondition);
  }

  private final NavigationStopHook provideInstance() {
    // Provider values are taken at build time, in constructor-parameter order.
    return newInstance(vehicleModel.a(), stopCondition.a());
  }

  private static NavigationStopHook newInstance(
      q_2 vehicleModel, com.google.android.libraries.navigation.internal.vp.k stopCondition) {
    return new NavigationStopHook(vehicleModel, stopCondition);
  }

  /**
   * Passed to the hook as navigationState.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<q_2> vehicleModel;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vp.k> stopCondition;

  private NavigationStopHookFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<q_2> vehicleModel,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vp.k> stopCondition) {
    this.vehicleModel = vehicleModel;
    this.stopCondition = stopCondition;
  }

  @Override
  public final Object a() {
    // Returns Object for the generic interface, so callers must cast to NavigationStopHook.
    return provideInstance();
  }
}
