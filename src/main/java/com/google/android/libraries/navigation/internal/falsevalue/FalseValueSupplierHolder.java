/*
 * Shares one FalseValueSupplier; the factory has no fields.
 */
package com.google.android.libraries.navigation.internal.falsevalue;

public final class FalseValueSupplierHolder {
  public static final FalseValueSupplier INSTANCE = new FalseValueSupplier();
}
