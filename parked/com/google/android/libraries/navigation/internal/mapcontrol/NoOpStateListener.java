/*
 * Fills the listener role while ignoring every state change. The constructor only passes the
 * fragment delegate and event bus to the base class, and the two-state callback has an empty body.
 */
package com.google.android.libraries.navigation.internal.mapcontrol;

/** Noop version of {@link com.google.android.libraries.navigation.internal.if_.a_2}. */
public final class NoOpStateListener extends com.google.android.libraries.navigation.internal.if_.a_2
    implements com.google.android.libraries.navigation.internal.io.c_2 {
  public NoOpStateListener(com.google.android.libraries.navigation.internal.io.b_2 mapFragmentDelegate, com.google.android.libraries.navigation.internal.lz.e_2 eventBus) {
    super(mapFragmentDelegate, eventBus);
  }

  @Override
  public final void a(com.google.android.libraries.navigation.internal.iu.a_2 newState, com.google.android.libraries.navigation.internal.iu.a_2 oldState) {}
}
