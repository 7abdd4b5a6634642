/*
 * Dagger factory whose get always returns Boolean.FALSE, passed through the not-null check for
 * provides methods.
 */
package com.google.android.libraries.navigation.internal.falsevalue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FalseValueSupplier implements Factory {
  private static java.lang.Boolean falseValue() {
    return Preconditions.checkNotNullFromProvides(java.lang.Boolean.FALSE);
  }

  @Override
  public final Object get() {
    return falseValue();
  }
}
