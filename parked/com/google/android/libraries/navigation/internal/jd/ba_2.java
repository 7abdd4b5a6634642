/*
 * A singleton cy returning ar.c for the element cast to jf.g_2, one of two preset pairs; ar binds
 * it to the nested child's LAYOUT_WIDTH.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ba_2 implements cy {
   public static final cy a = new ba_2();

   private ba_2() {}

   @Override
   public final Object a(final cm_2 element) {
      return ar.c((com.google.android.libraries.navigation.internal.jf.g_2)element);
   }

   @Override
   public final boolean a() {
      return false;
   }
}
