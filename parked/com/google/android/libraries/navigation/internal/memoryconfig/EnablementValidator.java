/*
 * Accepts a number only when ErrorScreenBinding.Kind's internalValueMap returns non-null for it;
 * callers share the single instance, since the constructor is private.
 */
package com.google.android.libraries.navigation.internal.memoryconfig;

import com.google.android.libraries.navigation.internal.proto2.bc_2;

/** Validates {@code ErrorScreenBinding.Kind}. */
final class EnablementValidator implements bc_2 {

  public static final bc_2 instance = new EnablementValidator();

  private EnablementValidator() {}

  @Override
  public final boolean a(int number) {
    return ErrorScreenBinding.Kind.internalValueMap.a(number) != null;
  }
}
