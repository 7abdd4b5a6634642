/*
 * Turns a raw value into an ad_2.l_2 by casting it to byte[] and parsing it against the default
 * instance. am_2 passes the shared instance a for flag "17".
 */
package com.google.android.libraries.navigation.internal.ago;

import com.google.android.libraries.navigation.internal.proto2.av;
import com.google.android.libraries.navigation.internal.proto2.bl_2;

final class al_2
  implements com.google.android.libraries.navigation.internal.zq.an_2
{
  public static final com.google.android.libraries.navigation.internal.zq.an_2 a = new al_2();

  @Override
  public final Object a(Object value)
    throws bl_2
  {
    // A value that is not a byte[] throws ClassCastException, and bytes that fail to parse throw
    // bl_2 upward.
    byte[] bytes = (byte[]) value;
    return (com.google.android.libraries.navigation.internal.ahl.ad_2.l_2) av.a(com.google.android.libraries.navigation.internal.ahl.ad_2.l_2.d,
        bytes);
  }

  private al_2()
  {
  }
}
