/*
 * Stores holders for a settings store, a destination converter and a GuiderFactory. On each call
 * to a(), it reads one object from each holder and builds a new RoutePlanner from them. No planner
 * is cached, so every call gives a distinct instance. The public create method only stores the
 * holders, and nothing is read from them until a() runs.
 */
package com.google.android.libraries.navigation.internal.routeplanner;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.destinations.DestinationConverter;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;

/** Creates {@link RoutePlanner} instances from providers of its dependencies. */
public final class RoutePlannerFactory implements f_2 {

  /**
   * Each of these three fields is read once per planner built, in the order of the RoutePlanner
   * constructor's parameters.
   */
  private final a_2<SettingsStore> settingsProvider;
  private final a_2<DestinationConverter>
      destinationConverterProvider;
  private final a_2<GuiderFactory> guiderFactoryProvider;

  private RoutePlannerFactory(
      a_2<SettingsStore> settingsProvider,
      a_2<DestinationConverter>
          destinationConverterProvider,
      a_2<GuiderFactory> guiderFactoryProvider) {
    this.settingsProvider = settingsProvider;
    this.destinationConverterProvider = destinationConverterProvider;
    this.guiderFactoryProvider = guiderFactoryProvider;
  }

  public static RoutePlannerFactory create(
      a_2<SettingsStore> settingsProvider,
      a_2<DestinationConverter>
          destinationConverterProvider,
      a_2<GuiderFactory> guiderFactoryProvider) {
    return new RoutePlannerFactory(
        settingsProvider, destinationConverterProvider, guiderFactoryProvider);
  }

  /**
   * This private overload takes resolved objects and calls the RoutePlanner constructor, whereas
   * the public create takes the holders.
   */
  private static RoutePlanner create(
      SettingsStore settings,
      DestinationConverter destinationConverter,
      GuiderFactory guiderFactory) {
    return new RoutePlanner(settings, destinationConverter, guiderFactory);
  }

  /**
   * Reads the settings, converter and guider factory holders in that order and passes the results
   * straight to the constructor.
   */
  private RoutePlanner createPlanner() {
    return create(
        settingsProvider.a(),
        destinationConverterProvider.a(),
        guiderFactoryProvider.a());
  }

  /**
   * Declared to return Object, so callers cast the result to RoutePlanner.
   */
  @Override
  public final Object a() {
    return createPlanner();
  }
}
