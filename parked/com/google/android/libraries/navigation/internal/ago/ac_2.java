/*
 * Static a(Context) forwards to the ab_2 held by the single static ac_2. The public constructor
 * builds it from a new ae_2 wrapped by ce_2.a, and the private constructor wraps that supplier
 * with ce_2.a again.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;

public final class ac_2
  implements cb_2
{
  private static ac_2 a = new ac_2();
  private final cb_2<ab_2> b;

  private ac_2(cb_2<ab_2> supplier)
  {
    b = ce_2.a(supplier);
  }

  public static com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 a(Context context)
  {
    return ((ab_2) a.a()).a(context);
  }

  @Override
  public final Object a()
  {
    // Returns the ab_2 as Object to meet cb_2; the static a(Context) casts it back.
    return b();
  }

  public ac_2()
  {
    this(ce_2.a(new ae_2()));
  }

  private final ab_2 b()
  {
    return b.a();
  }
}
