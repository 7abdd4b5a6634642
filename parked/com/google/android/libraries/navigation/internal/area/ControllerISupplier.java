/*
 * Adapts owner.i() to the cb_2 supplier interface, calling it again on every a() and returning its
 * result unchanged.
 */
package com.google.android.libraries.navigation.internal.area;

final class ControllerISupplier implements com.google.android.libraries.navigation.internal.aat.cb_2 {
  private final ef_2 owner;

  ControllerISupplier(ef_2 owner) {
    this.owner = owner;
  }

  @Override
  public Object a() {
    return owner.i();
  }
}
