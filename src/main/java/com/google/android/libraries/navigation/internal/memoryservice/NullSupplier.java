package com.google.android.libraries.navigation.internal.memoryservice;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;

/** Supplier that always returns the shared instance {@code Optional.absent()}. */
final class NullSupplier implements Supplier {

  public static final Supplier instance = new NullSupplier();

  private NullSupplier() {}

  @Override
  public final Object get() {
    return Optional.absent();
  }
}
