/*
 * Creates the terms dialog fragment from a logger, callback and check option; `o_2.d` holds the
 * default implementation.
 */
package com.google.android.libraries.navigation.internal.ye;

import com.google.android.libraries.navigation.TermsAndConditionsCheckOption;

public interface t_2 {
  o_2 a(com.google.android.libraries.navigation.internal.yb.g_2 logger, w_2 callback,
      TermsAndConditionsCheckOption checkOption);
}
