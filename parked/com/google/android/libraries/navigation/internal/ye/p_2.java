/*
 * Handler for the single positive button shown when the option is not ENABLED; it reports
 * acceptance through `o_2.a(true)`.
 */
package com.google.android.libraries.navigation.internal.ye;

import android.content.DialogInterface;

final class p_2 implements DialogInterface.OnClickListener {
  private final o_2 a;

  p_2(o_2 fragment) {
    this.a = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    a.a(true);
  }
}
