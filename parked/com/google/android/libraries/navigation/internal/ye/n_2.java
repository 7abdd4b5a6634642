/*
 * Accept-button handler for the terms dialog in ENABLED mode; it reports acceptance through
 * `o_2.a(true)`.
 */
package com.google.android.libraries.navigation.internal.ye;

import android.content.DialogInterface;

final class n_2 implements DialogInterface.OnClickListener {
  private final o_2 a;

  n_2(o_2 fragment) {
    this.a = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    a.a(true);
  }
}
