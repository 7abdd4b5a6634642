/*
 * A singleton cy that returns ar.e for the element cast to jf.g_2, false only when d() and g()
 * both hold; ar passes it to j_2.c.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class aw implements cy {
   public static final cy a = new aw();

   private aw() {}

   @Override
   public final Object a(final cm_2 element) {
      return ar.e((com.google.android.libraries.navigation.internal.jf.g_2)element);
   }

   @Override
   public final boolean a() {
      return false;
   }
}
