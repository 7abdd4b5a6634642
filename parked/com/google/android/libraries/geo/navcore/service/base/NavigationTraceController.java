package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.aat.ap;

/**
 * Holds the traces of the navigation service: one covering the service lifetime and one covering
 * the navigation session.
 */
public final class NavigationTraceController {
  /** Trace covering the navigation service from creation to destruction. */
  private final com.google.android.libraries.navigation.internal.qi.b_2 serviceSession;

  /** Trace covering the navigation session from start to finish. */
  private final com.google.android.libraries.navigation.internal.qi.b_2 navigationSession;

  /**
   * @param sessionConfig If present, it builds both traces. Otherwise, tracing is disabled.
   */
  public NavigationTraceController(
      ap<com.google.android.libraries.navigation.internal.qi.b_2.a_2> sessionConfig) {
    // With no builder, both traces stay null and every start and stop method below returns early.
    // Callers never need to check whether tracing is on.
    if (!sessionConfig.a()) {
      serviceSession = null;
      navigationSession = null;
      return;
    }

    // The two traces differ only in their event type; both use the same builder and the same
    // flags. The builder is fetched again for each trace.
    serviceSession =
        sessionConfig
            .b()
            .a(com.google.android.libraries.navigation.internal.qi.d_2.NAVIGATION_SERVICE_CREATE_TO_DESTROY,
            com.google.android.libraries.navigation.internal.afk.a_2.NAVIGATION,
            com.google.android.libraries.navigation.internal.qi.b_2.b_3.SELF_MANAGED, null, true, true, true, true);

    navigationSession =
        sessionConfig
            .b()
            .a(com.google.android.libraries.navigation.internal.qi.d_2.NAVIGATION_SESSION_START_TO_FINISH,
            com.google.android.libraries.navigation.internal.afk.a_2.NAVIGATION,
            com.google.android.libraries.navigation.internal.qi.b_2.b_3.SELF_MANAGED, null, true, true, true, true);
  }

  /** Starts the service trace. */
  public final synchronized void startServiceTrace() {
    // The methods are synchronized, so starts and stops from different threads do not interleave
    // on one trace.
    if (serviceSession == null) {
      return;
    }

    serviceSession.a();
  }

  /** Stops the service trace. */
  public final synchronized void stopServiceTrace() {
    if (serviceSession == null) {
      return;
    }

    serviceSession.b();
  }

  /** Starts the navigation session trace. */
  public final synchronized void onGuidanceModeChanged(
      com.google.android.libraries.navigation.internal.hm.a_2 mode) {
    if (navigationSession == null) {
      return;
    }

    // The trace is started only when the mode is guided navigation.
    if (mode.equals(com.google.android.libraries.navigation.internal.hm.a_2.GUIDED_NAV)) {
      navigationSession.a();
    }
  }

  /** Stops the navigation session trace. */
  public final synchronized void onSessionEnded(boolean navigationEndEventRequired) {
    // navigationEndEventRequired has no effect here; the trace is stopped the same way either way.
    if (navigationSession == null) {
      return;
    }

    navigationSession.b();
  }
}
