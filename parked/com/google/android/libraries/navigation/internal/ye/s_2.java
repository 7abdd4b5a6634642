/*
 * Button handler for the exit dialog; it calls `o_2.a()`, which finishes the task and exits the
 * process.
 */
package com.google.android.libraries.navigation.internal.ye;

import android.content.DialogInterface;

final class s_2 implements DialogInterface.OnClickListener {
  private final o_2 a;

  s_2(o_2 fragment) {
    this.a = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    a.a();
  }
}
