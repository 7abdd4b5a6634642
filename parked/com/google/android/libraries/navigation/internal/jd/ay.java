/*
 * A singleton cy returning ar.d for the element cast to jf.g_2; ar binds it to the nested child's
 * BACKGROUND attribute. a() always returns false.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ay implements cy {
   public static final cy a = new ay();

   private ay() {}

   @Override
   public final Object a(final cm_2 element) {
      return ar.d((com.google.android.libraries.navigation.internal.jf.g_2)element);
   }

   @Override
   public final boolean a() {
      return false;
   }
}
