/*
 * Writes the f value of the stored g_2 constant into field n of the message being built and sets
 * bit 0x100000 in its a mask. The write is guarded by the same c flag check used elsewhere.
 */
package com.google.android.libraries.navigation.internal.fw;

import com.google.android.libraries.navigation.internal.pz.e_2;

/**
 * Sets a field of a request message from the given enum value.
 */
final class ac_2 implements e_2 {

  private final com.google.android.libraries.navigation.internal.abo.d_2.a_2.g_2 a;

  @Override
  public final void a(com.google.android.libraries.navigation.internal.abo.d_2.a_2.c_2 message) {
    com.google.android.libraries.navigation.internal.abo.d_2.a_2.g_2 flags = a;
    if (message.c) {
      message.p();
      message.c = false;
    }
    com.google.android.libraries.navigation.internal.abo.d_2.a_2 target =
        (com.google.android.libraries.navigation.internal.abo.d_2.a_2) message.b;
    // The constant's numeric f is stored, not the constant.
    target.n = flags.f;
    target.a |= 0x100000;
  }

  ac_2(com.google.android.libraries.navigation.internal.abo.d_2.a_2.g_2 flags) {
    this.a = flags;
  }
}
