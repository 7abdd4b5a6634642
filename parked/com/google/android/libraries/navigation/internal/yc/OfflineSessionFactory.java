/*
 * Creates a new OfflineSession on every a() call from five sources stored at construction. The
 * engine, monitor and scheduler are resolved at that moment by calling a() on their sources, so
 * the session holds those objects directly. The reporter and stats sources are instead converted
 * by agm.c_2.b and passed on as agi.a_2 handles, which the session reads later. Instances come
 * only from the static create method, because the constructor is private.
 */
package com.google.android.libraries.navigation.internal.yc;

public final class OfflineSessionFactory implements com.google.android.libraries.navigation.internal.agm.f_2 {
  /**
   * This source is resolved once per session inside createSession. Each session keeps whatever
   * object the source returned at that moment.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.lw.c_2> engineProvider;

  /**
   * Kept as a source rather than a value. It is converted for each session and stored there as a
   * handle, which the session queries on its first a() and on its last b().
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ei.b_2> reporterProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.pm.l_2> monitorProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.km.c_2> schedulerProvider;

  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.kp.a_2> statsProvider;

  private OfflineSessionFactory(com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.lw.c_2> engineProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ei.b_2> reporterProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.pm.l_2> monitorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.km.c_2> schedulerProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.kp.a_2> statsProvider) {
    this.engineProvider = engineProvider;
    this.reporterProvider = reporterProvider;
    this.monitorProvider = monitorProvider;
    this.schedulerProvider = schedulerProvider;
    this.statsProvider = statsProvider;
  }

  /**
   * Only stores the five sources. None of them is called until a() runs.
   */
  public static OfflineSessionFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.lw.c_2> engineProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ei.b_2> reporterProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.pm.l_2> monitorProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.km.c_2> schedulerProvider,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.kp.a_2> statsProvider) {
    return new OfflineSessionFactory(engineProvider, reporterProvider, monitorProvider, schedulerProvider, statsProvider);
  }

  /**
   * Takes its arguments in the same order as the OfflineSession constructor: engine, reporter
   * source, monitor, scheduler, stats source.
   */
  private static OfflineSession newSession(com.google.android.libraries.navigation.internal.lw.c_2 engine,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.ei.b_2> reporterProvider,
      com.google.android.libraries.navigation.internal.pm.l_2 monitor,
      com.google.android.libraries.navigation.internal.km.c_2 scheduler,
      com.google.android.libraries.navigation.internal.agi.a_2<com.google.android.libraries.navigation.internal.kp.a_2> statsProvider) {
    return new OfflineSession(engine, reporterProvider, monitor, scheduler, statsProvider);
  }

  @Override
  public Object a() {
    return createSession();
  }

  private OfflineSession createSession() {
    // Each call yields a separate session whose own refCount starts at 0. Two sessions from this
    // factory count independently, and each one calls engine.a() on its own first a().
    return newSession(
        engineProvider.a(), com.google.android.libraries.navigation.internal.agm.c_2.b(reporterProvider), monitorProvider.a(), schedulerProvider.a(),
        com.google.android.libraries.navigation.internal.agm.c_2.b(statsProvider));
  }
}
