/*
 * A singleton cy returning d() of the element cast to jf.g_2, which ar passes to cb_2.a to pick
 * between the two root padding sets.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ax implements cy {
   public static final cy a = new ax();

   private ax() {}

   @Override
   public final Object a(final cm_2 element) {
      return ((com.google.android.libraries.navigation.internal.jf.g_2)element).d();
   }

   @Override
   public final boolean a() {
      return false;
   }
}
