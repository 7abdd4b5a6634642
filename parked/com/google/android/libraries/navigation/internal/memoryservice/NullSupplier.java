package com.google.android.libraries.navigation.internal.memoryservice;

import com.google.android.libraries.navigation.internal.aat.b_2;
import com.google.android.libraries.navigation.internal.aat.cb_2;

/** Supplier that always returns the shared instance {@code b_2.a}. */
final class NullSupplier implements cb_2 {

  public static final cb_2 instance = new NullSupplier();

  private NullSupplier() {}

  @Override
  public final Object a() {
    return b_2.a;
  }
}
