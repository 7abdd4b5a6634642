/*
 * Declares three Context-based lookups, two booleans and one ad_2.l_2, implemented by ai_2 and
 * reached through ag_2.
 */
package com.google.android.libraries.navigation.internal.ago;

import android.content.Context;

public interface af_2
{
  boolean a(Context context);

  boolean b(Context context);

  com.google.android.libraries.navigation.internal.ahl.ad_2.l_2 c(Context context);
}
