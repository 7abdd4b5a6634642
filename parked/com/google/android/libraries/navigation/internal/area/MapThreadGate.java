/*
 * Implements ThreadGate through the owner's m() object. isActive reads its field a, and post hands
 * the task to its a(Runnable).
 */
package com.google.android.libraries.navigation.internal.area;

final class MapThreadGate implements ThreadGate {
  private final ef_2 owner;

  @Override
  public boolean isActive() {
    return owner.m().a;
  }

  @Override
  public void post(Runnable r) {
    owner.m().a(r);
  }

  MapThreadGate(ef_2 owner) {
    this.owner = owner;
  }
}
