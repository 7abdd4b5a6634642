/*
 * Supplier that always answers true; getInstance uses it, so the stats interceptor is always
 * enabled.
 */
package com.google.android.libraries.navigation.internal.grpc;

import com.google.android.libraries.navigation.internal.aat.Supplier;

/**
 * Flag : return enabled.
 */
final class TrueSupplier implements Supplier<Boolean> {
  public static final Supplier<Boolean> INSTANCE = new TrueSupplier();

  private TrueSupplier() {}

  @Override
  public Boolean a() {
    return true;
  }
}
