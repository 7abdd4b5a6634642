/*
 * Builds a new NavigationServiceController each time a() is called, using four providers for the
 * application, preferences, navigator and UI executor. The factory caches nothing: every call
 * reads all four providers again, so whether instances share dependencies depends on the
 * providers.
 */
package com.google.android.libraries.geo.navcore.service.base;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.od.ap;

public final class NavigationServiceControllerFactory implements f_2 {

  public static NavigationServiceControllerFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<Application> application,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.oq.d_2> preferences,
      com.google.android.libraries.navigation.internal.ahm.a_2<e_2> navigator,
      com.google.android.libraries.navigation.internal.ahm.a_2<ap> uiExecutor) {
    // Only keeps the providers and reads none of them here, so providers can be wired before their
    // values exist.
    return new NavigationServiceControllerFactory(application, preferences, navigator, uiExecutor);
  }

  private final NavigationServiceController provideInstance() {
    // Providers are read in the same order as the controller's constructor parameters.
    return newInstance(application.a(), preferences.a(), navigator.a(), uiExecutor.a());
  }

  private static NavigationServiceController newInstance(
      Application application,
      com.google.android.libraries.navigation.internal.oq.d_2 preferences,
      e_2 navigator,
      ap uiExecutor) {
    // Plain constructor call, with no caching or reuse of an earlier controller.
    return new NavigationServiceController(application, preferences, navigator, uiExecutor);
  }

  /**
   * Provider fields. Each is read once per built controller, not once per factory.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<Application> application;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.oq.d_2> preferences;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<e_2> navigator;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<ap> uiExecutor;

  private NavigationServiceControllerFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<Application> application,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.oq.d_2> preferences,
      com.google.android.libraries.navigation.internal.ahm.a_2<e_2> navigator,
      com.google.android.libraries.navigation.internal.ahm.a_2<ap> uiExecutor) {
    this.application = application;
    this.preferences = preferences;
    this.navigator = navigator;
    this.uiExecutor = uiExecutor;
  }

  @Override
  public final Object a() {
    // Returns Object to satisfy the generic factory interface, so callers must cast to
    // NavigationServiceController.
    return provideInstance();
  }
}
