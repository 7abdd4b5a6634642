/*
 * Static a(Context) forwards to the ar held by the single static as instance. The public
 * constructor builds it from a new au wrapped by ce_2.a, and the private constructor wraps that
 * supplier with ce_2.a again.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;

public final class as
  implements cb_2
{
  private static as a = new as();
  private final cb_2<ar> b;

  private as(cb_2<ar> supplier)
  {
    b = ce_2.a(supplier);
  }

  public static com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 a(Context context)
  {
    return ((ar) a.a()).a(context);
  }

  @Override
  public final Object a()
  {
    // Returns the ar as Object to meet cb_2; the static a(Context) casts it back.
    return b();
  }

  public as()
  {
    this(ce_2.a(new au()));
  }

  private final ar b()
  {
    return b.a();
  }
}
