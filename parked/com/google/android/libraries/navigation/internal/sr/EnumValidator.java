/*
 * Accepts an int only when ProtoEnums.ValidatedEnum.forNumber maps it to a constant, and exposes
 * one shared INSTANCE of this check.
 */
package com.google.android.libraries.navigation.internal.sr;

import com.google.android.libraries.navigation.internal.proto2.bc_2;

final class EnumValidator implements bc_2 {
  public static final bc_2 INSTANCE = new EnumValidator();

  private EnumValidator() {}

  @Override
  public final boolean a(int number) {
    return ProtoEnums.ValidatedEnum.forNumber(number) != null;
  }
}
