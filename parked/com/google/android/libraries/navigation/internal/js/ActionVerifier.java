/*
 * Accepts a number only when Interaction.Action.forNumber maps it to a constant, so 0 through 4
 * pass and 5 or -1 fail.
 */
package com.google.android.libraries.navigation.internal.js;

import com.google.android.libraries.navigation.internal.proto2.bc_2;

final class ActionVerifier implements bc_2 {
  public static final bc_2 VERIFIER = new ActionVerifier();

  private ActionVerifier() {}

  @Override
  public final boolean a(int number) {
    return Interaction.Action.forNumber(number) != null;
  }
}
