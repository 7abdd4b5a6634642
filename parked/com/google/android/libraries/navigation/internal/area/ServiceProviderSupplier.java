/*
 * Builds a new gj.d_2 from the owner's current fields on every a() call, so nothing is cached.
 * owner.k() is called twice per build, and owner.z.a() is cast to am_2, which throws
 * ClassCastException if it returns another type.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.apps.gmm.renderer.am_2;

final class ServiceProviderSupplier implements com.google.android.libraries.navigation.internal.aat.cb_2 {
  private final ef_2 owner;

  private final com.google.android.libraries.navigation.internal.gj.d_2 buildDataSource() {
    return new com.google.android.libraries.navigation.internal.gj.d_2((am_2)owner.z.a(),
      new com.google.android.libraries.navigation.internal.gj.b_2(owner.w, owner.n, owner.D, owner.I, owner.t, owner.k(), owner.Z, owner.aa,
        owner.ak, owner.ab), owner.k(), owner.U.a(), owner.H);
  }

  ServiceProviderSupplier(ef_2 owner) {
    this.owner = owner;
  }

  @Override
  public Object a() {
    return buildDataSource();
  }
}
