/*
 * Default factory held in `o_2.d`. It passes all three arguments to the `o_2` constructor, so
 * non-null arguments give the terms dialog rather than exit mode.
 */
package com.google.android.libraries.navigation.internal.ye;

import com.google.android.libraries.navigation.TermsAndConditionsCheckOption;

final class u_2 implements t_2 {
  @Override
  public final o_2 a(com.google.android.libraries.navigation.internal.yb.g_2 logger, w_2 callback,
                                          TermsAndConditionsCheckOption checkOption) {
    return new o_2(logger, callback, checkOption);
  }
}
