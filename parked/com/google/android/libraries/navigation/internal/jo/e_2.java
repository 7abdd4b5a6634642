package com.google.android.libraries.navigation.internal.jo;

/** Holds the shared factory for the snapshot publisher. */
public final class e_2 {
  /**
   * b_2 has no state, so this one instance serves every caller.
   */
  public static final b_2 a = new b_2();
}
