/*
 * Answers the ax boolean query by evaluating owner.m().a() on every call, so the answer follows
 * the owner's current state and is never cached.
 */
package com.google.android.libraries.navigation.internal.area;

final class EnabledStateProvider implements com.google.android.apps.gmm.renderer.ax {
  private final com.google.android.libraries.navigation.internal.gg.e_2 owner;

  EnabledStateProvider(com.google.android.libraries.navigation.internal.gg.e_2 owner) {
    this.owner = owner;
  }

  @Override
  public boolean a() {
    return owner.m().a();
  }
}
