/*
 * Singleton check that an int is a VibrationPatternKind number: forNumber gives null for anything
 * outside 0 through 7, so those values yield false.
 */
package com.google.android.libraries.navigation.internal.vibration;

import com.google.android.libraries.navigation.internal.proto2.bc_2;

/** Verifies whether the given value is defined. */
final class VibrationPatternValidator
    implements bc_2 {
  public static final bc_2 INSTANCE =
      new VibrationPatternValidator();

  @Override
  public final boolean a(int number) {
    return VibrationProto.VibrationPattern.VibrationPatternKind.forNumber(number)
        != null;
  }

  private VibrationPatternValidator() {}
}
