/*
 * Builds a new NavigationSession on each a() call from providers for the navigator, the listener
 * that receives b(false) when the session goes idle, and the session-state provider. The factory
 * caches nothing, so each session gets whatever the providers return at that moment, and flags
 * such as enabledAtStart never carry over between sessions.
 */
package com.google.android.libraries.geo.navcore.service.base;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.lz.e_2;

public final class SessionFactory implements f_2 {

  public static SessionFactory create(
      com.google.android.libraries.navigation.internal.ahm.a_2<e_2> navigator,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vt.d_2> listener,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ic.a_2> sessionState) {
    // Only keeps the providers. None is read until a() is called.
    return new SessionFactory(navigator, listener, sessionState);
  }

  private final NavigationSession provideInstance() {
    // Values are fetched in constructor order: navigator, listener, session state.
    return newSession(navigator.a(), listener.a(), sessionState.a());
  }

  private static NavigationSession newSession(
      e_2 navigator,
      com.google.android.libraries.navigation.internal.vt.d_2 listener,
      com.google.android.libraries.navigation.internal.ic.a_2 sessionState) {
    // Each call produces an independent session with its own enabledAtStart and stopRequested
    // flags.
    return new NavigationSession(navigator, listener, sessionState);
  }

  private final com.google.android.libraries.navigation.internal.ahm.a_2<e_2> navigator;
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vt.d_2> listener;
  /**
   * Passed to the session as its state provider, which a() reads to set enabledAtStart.
   */
  private final com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ic.a_2> sessionState;

  private SessionFactory(
      com.google.android.libraries.navigation.internal.ahm.a_2<e_2> navigator,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.vt.d_2> listener,
      com.google.android.libraries.navigation.internal.ahm.a_2<com.google.android.libraries.navigation.internal.ic.a_2> sessionState) {
    this.navigator = navigator;
    this.listener = listener;
    this.sessionState = sessionState;
  }

  @Override
  public final Object a() {
    // Returns Object for the generic interface, so callers must cast to NavigationSession.
    return provideInstance();
  }
}
