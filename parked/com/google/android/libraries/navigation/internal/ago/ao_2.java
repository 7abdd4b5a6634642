/*
 * Static a(Context) forwards to the an_2 held by the single static ao_2. The public constructor
 * builds it from a new aq wrapped by ce_2.a, and the private constructor wraps that supplier with
 * ce_2.a again.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;

public final class ao_2
  implements cb_2
{
  private static ao_2 a = new ao_2();
  private final cb_2<an_2> b;

  private ao_2(cb_2<an_2> supplier)
  {
    b = ce_2.a(supplier);
  }

  public static com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 a(Context context)
  {
    return ((an_2) a.a()).a(context);
  }

  @Override
  public final Object a()
  {
    // Returns the an_2 as Object to meet cb_2; the static a(Context) casts it back.
    return b();
  }

  public ao_2()
  {
    this(ce_2.a(new aq()));
  }

  private final an_2 b()
  {
    return b.a();
  }
}
