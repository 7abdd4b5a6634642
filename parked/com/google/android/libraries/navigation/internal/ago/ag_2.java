/*
 * Static a, b and c take a Context and forward to the matching method of the af_2 held by the
 * single static ag_2. That af_2 comes from a new ai_2, wrapped by ce_2.a in the public constructor
 * and again in the private one.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;

public final class ag_2
  implements cb_2
{
  /**
   * Created when the class loads; each of the three static calls goes through it.
   */
  private static ag_2 a = new ag_2();
  private final cb_2<af_2> b;

  private ag_2(cb_2<af_2> supplier)
  {
    b = ce_2.a(supplier);
  }

  public static boolean a(Context context)
  {
    return ((af_2) a.a()).a(context);
  }

  public static boolean b(Context context)
  {
    return ((af_2) a.a()).b(context);
  }

  private final af_2 b()
  {
    return b.a();
  }

  @Override
  public final Object a()
  {
    return b();
  }

  public ag_2()
  {
    this(ce_2.a(new ai_2()));
  }

  public static com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 c(Context context)
  {
    // Follows the same path as a and b, but for the message-valued lookup.
    return ((af_2) a.a()).c(context);
  }
}
