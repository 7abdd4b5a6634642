/*
 * Static a(Context) and b(Context) forward to the c_2 held by the single static a_2. The public
 * constructor wraps a new b_2 with ce_2.a, and the private constructor wraps that supplier with
 * ce_2.a again.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.aat.ce_2;

public final class a_2
  implements cb_2
{
  /**
   * Created at class load; both static methods go through it.
   */
  private static a_2 a = new a_2();
  private final cb_2<c_2> b;

  private a_2(cb_2<c_2> supplier)
  {
    b = ce_2.a(supplier);
  }

  public static boolean a(Context context)
  {
    return ((c_2) a.a()).a(context);
  }

  public static com.google.android.libraries.navigation.internal.ahl.e_2 b(Context context)
  {
    return ((c_2) a.a()).b(context);
  }

  private final c_2 b()
  {
    return b.a();
  }

  @Override
  public final Object a()
  {
    // Returns the c_2 as Object to meet cb_2, and the static methods cast it back.
    return b();
  }

  public a_2()
  {
    this(ce_2.a(new b_2()));
  }
}
