/*
 * Supplies an ad_2.l_2 for an Android Context; am_2 implements it and ak_2 reaches it.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

public interface aj_2
{
  com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 a(Context context);
}
