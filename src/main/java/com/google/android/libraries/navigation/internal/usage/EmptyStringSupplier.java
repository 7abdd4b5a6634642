/*
 * Stateless supplier that always returns the empty string, used by UsageReporter when no override
 * metadata can be read; one shared instance.
 */
package com.google.android.libraries.navigation.internal.usage;

import com.google.common.base.Supplier;

final class EmptyStringSupplier implements Supplier {
  public static final Supplier instance = new EmptyStringSupplier();

  private EmptyStringSupplier() {}

  @Override
  public Object get() {
    return "";
  }
}
