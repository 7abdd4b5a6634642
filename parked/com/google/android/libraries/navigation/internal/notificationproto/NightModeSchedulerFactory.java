/*
 * Produces NightModeSchedulerImpl instances for the f_2 contract from sixteen ahm.a_2 providers
 * supplied once through create. On each a() call, five providers are asked for their values
 * directly (the application, both executors, settingsProvider and configProvider), while the other
 * eleven are handed to agm.c_2.b and passed on as agi.a_2 handles instead of being fetched with
 * a() here. The sixteen results go by position through createScheduler into the
 * NightModeSchedulerImpl constructor. Nothing is cached, so each a() call yields a new scheduler.
 */
package com.google.android.libraries.navigation.internal.notificationproto;

import android.app.Application;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.km.c_2;
import com.google.android.libraries.navigation.internal.pm.l_2;

import java.util.concurrent.Executor;

/** Factory for {@link NightModeSchedulerImpl}. */
public final class NightModeSchedulerFactory implements f_2 {
  /**
   * First of sixteen final provider fields, set once in the constructor and read only in
   * buildScheduler; these field names label slots here and do not always match the names
   * createScheduler and the scheduler's constructor give to the same position.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<Application>
      applicationProvider;

  /**
   * ioExecutorProvider and uiExecutorProvider share the type ahm.a_2<Executor>, so swapping them
   * at a call to create still compiles; only argument position tells them apart.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<Executor>
      ioExecutorProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<Executor>
      uiExecutorProvider;

  /**
   * Passed wrapped, reaching createScheduler's clock parameter of type agi.a_2<l_2>.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<l_2> clockProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.ls.a_2>
      alarmProvider;

  /**
   * Fetched directly in buildScheduler rather than wrapped; its nq.d_2 value becomes
   * createScheduler's handler argument.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.nq.d_2>
      settingsProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.jl.b_2>
      themeProvider;

  /**
   * Typed with Object, so any provider fits this slot; after wrapping it fills createScheduler's
   * display parameter.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<Object> stateProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.kd.d_2>
      displayProvider;

  /**
   * Its c_2 value, wrapped, reaches createScheduler's theme parameter.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<c_2> featureProvider;

  /**
   * Its ke.a_2 value, wrapped, becomes the scheduler's cache field, the one argument
   * NightModeSchedulerImpl keeps and reads on every a() call.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.ke.a_2>
      eventProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.jv.a_2>
      prefsProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<TrafficSuppressionConfig>
      suppressionProvider;

  /**
   * Its jx.b_2 value, wrapped, fills createScheduler's traffic parameter and the constructor's
   * suppression parameter.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.jx.b_2>
      overrideProvider;

  /**
   * Its mp.e_2 value, wrapped, fills the config parameter; mp.e_2 is also the type
   * TrafficSuppressionConfig reads its suppression setting from.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.mp.e_2>
      trafficProvider;

  /**
   * Fetched directly with a() and passed last, as the tracker argument of createScheduler.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<
          com.google.android.libraries.navigation.internal.lz.e_2>
      configProvider;

  /**
   * Private, so instances come only from create; its parameter order matches create's exactly.
   */
  private NightModeSchedulerFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Executor> ioExecutorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Executor> uiExecutorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<l_2> clockProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ls.a_2>
          alarmProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.nq.d_2>
          settingsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jl.b_2>
          themeProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Object> stateProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.kd.d_2>
          displayProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<c_2> featureProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ke.a_2>
          eventProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jv.a_2>
          prefsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<TrafficSuppressionConfig>
          suppressionProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jx.b_2>
          overrideProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.mp.e_2>
          trafficProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.lz.e_2>
          configProvider) {
    // Only stores the providers; no provider is asked for a value and no wrapper is made until a()
    // runs.
    this.applicationProvider = applicationProvider;
    this.ioExecutorProvider = ioExecutorProvider;
    this.uiExecutorProvider = uiExecutorProvider;
    this.clockProvider = clockProvider;
    this.alarmProvider = alarmProvider;
    this.settingsProvider = settingsProvider;
    this.themeProvider = themeProvider;
    this.stateProvider = stateProvider;
    this.displayProvider = displayProvider;
    this.featureProvider = featureProvider;
    this.eventProvider = eventProvider;
    this.prefsProvider = prefsProvider;
    this.suppressionProvider = suppressionProvider;
    this.overrideProvider = overrideProvider;
    this.trafficProvider = trafficProvider;
    this.configProvider = configProvider;
  }

  /**
   * Entry point for the f_2 contract; the result is declared Object, so callers see a
   * NightModeSchedulerImpl only through a cast.
   */
  @Override
  public final Object a() {
    return buildScheduler();
  }

  /**
   * Builds one scheduler per call; arguments are evaluated left to right, so
   * applicationProvider.a() runs first and configProvider.a() last, and an exception from any step
   * stops the later ones.
   */
  private NightModeSchedulerImpl buildScheduler() {
    // Position, not name, decides where each value lands: themeProvider fills settings,
    // displayProvider fills state, prefsProvider fills prefs but reaches the constructor's event,
    // and suppressionProvider fills override but reaches the constructor's prefs.
    return createScheduler(applicationProvider.a(), ioExecutorProvider.a(),
        uiExecutorProvider.a(),
        com.google.android.libraries.navigation.internal.agm.c_2.b(clockProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(alarmProvider),
        settingsProvider.a(),
        com.google.android.libraries.navigation.internal.agm.c_2.b(themeProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(stateProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(displayProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(featureProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(eventProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(prefsProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(suppressionProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(overrideProvider),
        com.google.android.libraries.navigation.internal.agm.c_2.b(trafficProvider),
        configProvider.a());
  }

  /**
   * Static entry point that stores the sixteen providers without resolving any of them; the
   * parameter list mirrors the private constructor one for one.
   */
  public static NightModeSchedulerFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<Application> applicationProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Executor> ioExecutorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Executor> uiExecutorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<l_2> clockProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ls.a_2>
          alarmProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.nq.d_2>
          settingsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jl.b_2>
          themeProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<Object> stateProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.kd.d_2>
          displayProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<c_2> featureProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.ke.a_2>
          eventProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jv.a_2>
          prefsProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<TrafficSuppressionConfig>
          suppressionProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.jx.b_2>
          overrideProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.mp.e_2>
          trafficProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<
              com.google.android.libraries.navigation.internal.lz.e_2>
          configProvider) {
    return new NightModeSchedulerFactory(applicationProvider, ioExecutorProvider,
        uiExecutorProvider, clockProvider, alarmProvider, settingsProvider, themeProvider,
        stateProvider, displayProvider, featureProvider, eventProvider, prefsProvider,
        suppressionProvider, overrideProvider, trafficProvider, configProvider);
  }

  /**
   * Forwards its sixteen arguments unchanged and in the same order to the package-private
   * NightModeSchedulerImpl constructor, which stores only the eleventh, event here, as its cache.
   */
  private static NightModeSchedulerImpl createScheduler(
      Application application,
      Executor ioExecutor,
      Executor uiExecutor,
      com.google.android.libraries.navigation.internal.agi.a_2<l_2> clock,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.ls.a_2>
          alarm,
      com.google.android.libraries.navigation.internal.nq.d_2 handler,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.jl.b_2>
          settings,
      com.google.android.libraries.navigation.internal.agi.a_2<Object> display,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.kd.d_2>
          state,
      com.google.android.libraries.navigation.internal.agi.a_2<c_2> theme,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.ke.a_2>
          event,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.jv.a_2>
          prefs,
      com.google.android.libraries.navigation.internal.agi.a_2<TrafficSuppressionConfig> override,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.jx.b_2>
          traffic,
      com.google.android.libraries.navigation.internal.agi.a_2<
              com.google.android.libraries.navigation.internal.mp.e_2>
          config,
      com.google.android.libraries.navigation.internal.lz.e_2 tracker) {
    // Handler and tracker are plain values already fetched in buildScheduler; every other argument
    // except the application and the two executors is an agi.a_2 handle.
    return new NightModeSchedulerImpl(application, ioExecutor, uiExecutor, clock, alarm, handler,
        settings, display, state, theme, event, prefs, override, traffic, config, tracker);
  }
}
