/*
 * Reads one message-valued flag of type ad_2.l_2 for a Context. A static block makes a flag
 * factory for a fixed package name, registers flag "5" and creates flag "8". The default of flag
 * "8" is parsed from a byte array, and z_2.a is passed alongside it. a(Context) returns that
 * flag's value.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;

public final class aa_2
  implements x_2
{
  private static final com.google.android.libraries.navigation.internal.zq.ae_2<com.google.android.libraries.navigation.internal.ahl.ad_2.l_2> a;

  static
  {
    com.google.android.libraries.navigation.internal.zq.ag_2 factory = new com.google.android.libraries.navigation.internal.zq.ag_2("com.google.android.libraries.performance.primes")
        .a().b();
    // Registered without keeping the returned flag.
    factory.a("5", true);
    // av.a declares the checked bl_2 even for bytes fixed in code. Rethrowing it as AssertionError
    // fails class initialization instead of leaving the flag unset.
    try
    {
      byte[] bytes = {};
      a = factory.a("8",
          (com.google.android.libraries.navigation.internal.ahl.ad_2.l_2) av.a(com.google.android.libraries.navigation.internal.ahl.ad_2.l_2.d,
          bytes), z_2.a);
    }
    catch (bl_2 e)
    {
      throw new AssertionError("Could not parse proto flag \"8\"", e);
    }
  }

  @Override
  public final com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 a(Context context)
  {
    // Looking up the value per Context is left entirely to the flag object.
    return a.a(context);
  }
}
