/*
 * Int constants for two label kinds, 1 and 2, with a check for the second kind.
 */
package com.google.android.libraries.navigation.internal.label;

final class LabelKind {
  public static final int KIND_FIRST = 1;
  public static final int KIND_SECOND = 2;

  private static final int[] KINDS = buildKinds();

  static boolean isSecondKind(int kind) {
    // Kind 0 is rejected: throw null raises a NullPointerException.
    if (kind == 0) { throw null; }
    return kind == KIND_SECOND;
  }

  private static int[] buildKinds() {
    return new int[] { KIND_FIRST, KIND_SECOND };
  }
}
