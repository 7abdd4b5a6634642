/*
 * Exposes n_2.f() as an ahm.a_2 supplier. create wraps the given n_2, and each a() call asks it
 * for f() again, so no result is cached.
 */
package com.google.android.libraries.navigation.internal.area;

import com.google.android.libraries.navigation.internal.config.n_2;

final class ConfigFSupplier implements com.google.android.libraries.navigation.internal.ahm.a_2 {
  private final n_2 delegate;

  static com.google.android.libraries.navigation.internal.ahm.a_2 create(n_2 delegate) {
    return new ConfigFSupplier(delegate);
  }

  @Override
  public Object a() {
    n_2 o = delegate;
    return o.f();
  }

  private ConfigFSupplier(n_2 labelingFactory) {
    this.delegate = labelingFactory;
  }
}
