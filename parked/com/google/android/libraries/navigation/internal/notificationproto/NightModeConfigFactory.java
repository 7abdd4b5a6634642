/*
 * Produces NightModeConfig instances for the f_2 contract, whose a() returns Object. The factory
 * holds ten ahm.a_2 providers given once through create. On each a() call it asks every provider
 * for its current value with a() and hands the ten values, in the same order, to the
 * NightModeConfig constructor. Nothing is cached, so two a() calls query each provider twice and
 * return two distinct NightModeConfig objects.
 */
package com.google.android.libraries.navigation.internal.notificationproto;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.km.c_2;
import com.google.android.libraries.navigation.internal.clientparams.am_2;

/** Factory for {@link NightModeConfig}. */
public final class NightModeConfigFactory implements f_2 {
  /**
   * Supplies the first constructor argument; all ten provider fields are final, set once in the
   * constructor and read only in buildConfig.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.jl.b_2>
      settingsProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.jp.d_2>
      displayProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<c_2> stateProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<TrafficSuppressionConfig>
      suppressionProvider;

  /**
   * Yields jl.a_2, the interface NightModeSchedulerImpl implements, and fills the fifth, override,
   * slot of NightModeConfig.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.jl.a_2>
      overrideProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<am_2> clockProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.eu.a_2>
      themeProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.sw.a_2>
      prefsProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.ei.b_2>
      eventProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.ke.a_2>
      featureProvider;

  /**
   * Private, so instances come only from create; the parameter order here, in create and in
   * createConfig is the same, and each parameter has a distinct type argument, so the compiler
   * rejects a swapped pair.
   */
  private NightModeConfigFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jl.b_2>
          settingsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jp.d_2>
          displayProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<c_2> stateProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<TrafficSuppressionConfig>
          suppressionProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jl.a_2>
          overrideProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<am_2> clockProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.eu.a_2>
          themeProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.sw.a_2>
          prefsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ei.b_2>
          eventProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ke.a_2>
          featureProvider) {
    // Providers are stored unresolved; no value is fetched until a() runs, so building the factory
    // touches no dependency.
    this.settingsProvider = settingsProvider;
    this.displayProvider = displayProvider;
    this.stateProvider = stateProvider;
    this.suppressionProvider = suppressionProvider;
    this.overrideProvider = overrideProvider;
    this.clockProvider = clockProvider;
    this.themeProvider = themeProvider;
    this.prefsProvider = prefsProvider;
    this.eventProvider = eventProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Entry point for the f_2 contract; the result is declared Object, so callers get a
   * NightModeConfig only through a cast.
   */
  @Override
  public final Object a() {
    return buildConfig();
  }

  /**
   * Resolves all ten providers in one pass; Java evaluates arguments left to right, so
   * settingsProvider.a() runs first and featureProvider.a() last, and if one throws, the later
   * ones are not asked and no config is built.
   */
  private NightModeConfig buildConfig() {
    return createConfig(settingsProvider.a(), displayProvider.a(), stateProvider.a(),
        suppressionProvider.a(), overrideProvider.a(), clockProvider.a(), themeProvider.a(),
        prefsProvider.a(), eventProvider.a(), featureProvider.a());
  }

  /**
   * Static entry point that wraps the ten providers without calling any of them; passing the same
   * providers to two create calls gives two independent factories that share those providers.
   */
  public static NightModeConfigFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jl.b_2>
          settingsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jp.d_2>
          displayProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<c_2> stateProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<TrafficSuppressionConfig>
          suppressionProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jl.a_2>
          overrideProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<am_2> clockProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.eu.a_2>
          themeProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.sw.a_2>
          prefsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ei.b_2>
          eventProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ke.a_2>
          featureProvider) {
    return new NightModeConfigFactory(
        settingsProvider, displayProvider, stateProvider, suppressionProvider, overrideProvider,
        clockProvider, themeProvider, prefsProvider, eventProvider, featureProvider);
  }

  /**
   * Thin wrapper that passes its arguments straight to the NightModeConfig constructor; values,
   * null included, go through without checks here.
   */
  private static NightModeConfig createConfig(
      com.google.android.libraries.navigation.internal.jl.b_2 settings,
      com.google.android.libraries.navigation.internal.jp.d_2 display,
      c_2 state,
      TrafficSuppressionConfig suppression,
      com.google.android.libraries.navigation.internal.jl.a_2 override,
      am_2 clock,
      com.google.android.libraries.navigation.internal.eu.a_2 theme,
      com.google.android.libraries.navigation.internal.sw.a_2 prefs,
      com.google.android.libraries.navigation.internal.ei.b_2 event,
      com.google.android.libraries.navigation.internal.ke.a_2 feature) {
    return new NightModeConfig(settings, display, state, suppression, override, clock, theme, prefs,
        event, feature);
  }
}
