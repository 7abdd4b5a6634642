/*
 * Adapts owner.l() to the cb_2 supplier interface, calling it again on every a() and returning its
 * result unchanged.
 */
package com.google.android.libraries.navigation.internal.area;

final class ControllerLSupplier implements com.google.android.libraries.navigation.internal.aat.cb_2 {
  private final ef_2 owner;

  ControllerLSupplier(ef_2 owner) {
    this.owner = owner;
  }

  @Override
  public Object a() {
    return owner.l();
  }
}
