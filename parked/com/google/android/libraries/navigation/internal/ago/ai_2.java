/*
 * Holds three flags from one factory for a fixed package name. Booleans a and b are created with
 * default false, and the message flag "19" gets a default parsed from a byte array plus ah_2.a for
 * parsing byte arrays. Flag "2" is registered between the two booleans. The three af_2 methods
 * read these flags for a Context and unbox the booleans.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;

public final class ai_2
  implements af_2
{
  private static final com.google.android.libraries.navigation.internal.zq.ae_2<Boolean> a;
  private static final com.google.android.libraries.navigation.internal.zq.ae_2<Boolean> b;
  private static final com.google.android.libraries.navigation.internal.zq.ae_2<com.google.android.libraries.navigation.internal.ahl.ad_2.l_2> c;

  static
  {
    com.google.android.libraries.navigation.internal.zq.ag_2 factory = new com.google.android.libraries.navigation.internal.zq.ag_2("com.google.android.libraries.performance.primes")
        .a().b();
    a = factory.a("", false);
    // Registered without keeping the returned flag.
    factory.a("2", true);
    b = factory.a("3", false);
    // If the default cannot be parsed, the AssertionError ends the static block and ai_2 fails to
    // load. This means no instance can run with c unset.
    try
    {
      byte[] bytes = {};
      c = factory.a("19",
          (com.google.android.libraries.navigation.internal.ahl.ad_2.l_2) av.a(com.google.android.libraries.navigation.internal.ahl.ad_2.l_2.d,
          bytes), ah_2.a);
    }
    catch (bl_2 e)
    {
      throw new AssertionError("Could not parse proto flag \"19\"", e);
    }
  }

  @Override
  public final boolean a(Context context)
  {
    // Unboxes the flag's Boolean; a null from the flag would throw NullPointerException here.
    return a.a(context).booleanValue();
  }

  @Override
  public final boolean b(Context context)
  {
    // Reads flag "3", whose default is false, in the same way as a(Context).
    return b.a(context).booleanValue();
  }

  @Override
  public final com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 c(Context context)
  {
    return c.a(context);
  }
}
