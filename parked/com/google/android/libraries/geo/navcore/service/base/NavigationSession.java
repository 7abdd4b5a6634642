/*
 * Tracks one navigation session and calls listener.b(false) when the session becomes idle. a()
 * records whether the state provider reported the session as enabled at start, resets the stop
 * flag and registers for events. notifyIdle only fires when both enabledAtStart and stopRequested
 * are false.
 */
package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.lz.e_2;

import java.io.PrintWriter;

/**
 * This class represents a single navigation session. It asks the service control to leave the
 * foreground once guidance has ended and navigation is no longer active.
 */
public class NavigationSession implements com.google.android.libraries.navigation.internal.vu.b_2 {
  private static final com.google.android.libraries.navigation.internal.aax.b_2 logger =
      com.google.android.libraries.navigation.internal.aax.b_2.a(
          "com/google/android/libraries/geo/navcore/service/base/b");

  private final e_2 navigator;
  private final com.google.android.libraries.navigation.internal.vt.d_2 listener;
  private final com.google.android.libraries.navigation.internal.ic.a_2 stateProvider;

  private boolean enabledAtStart;
  private boolean stopRequested;

  public NavigationSession(e_2 navigator,
      com.google.android.libraries.navigation.internal.vt.d_2 listener,
      com.google.android.libraries.navigation.internal.ic.a_2 stateProvider) {
    this.navigator = navigator;
    this.listener = listener;
    this.stateProvider = stateProvider;
  }

  /**
   * Notifies the service control if the navigation session is idle.
   */
  private void notifyIdle() {
    // Example: start with enabledAtStart true. A session event clears it, and if no nav-mode
    // change has set stopRequested, b(false) is sent.
    if (!enabledAtStart && !stopRequested) {
      listener.b(false);
    }
  }

  @Override
  public final void a() {
    boolean isEnabled = stateProvider.a();
    // Read once per start. Later provider changes only matter through onSessionEvent.
    enabledAtStart = isEnabled;

    // Reinitialize internal state.
    stopRequested = false;

    // Registering after the flags are reset means events never see the previous run's state.
    EventRegistry.register(navigator, this);
  }

  @Override
  public final void b() {
    navigator.a(this);
  }

  @Override
  public final void a(String prefix, PrintWriter out) {}

  public void onSessionEvent(com.google.android.libraries.navigation.internal.ib.a_2 event) {
    stateProvider.a();

    // Only the first session event after an enabled start reaches notifyIdle. Later events return
    // here, so this path sends b(false) at most once per a().
    if (!enabledAtStart) {
      return;
    }
    enabledAtStart = false;

    notifyIdle();
  }

  public void onStateChanged(com.google.android.libraries.navigation.internal.bw.l_2 stateChange) {
    boolean isNavMode = stateChange.a;

    // A repeated value is ignored, so duplicate state changes never call notifyIdle twice.
    if (stopRequested == isNavMode) {
      return;
    }

    stopRequested = isNavMode;
    notifyIdle();
  }
}
