/*
 * A singleton cy that casts its element to jf.f_2 and returns whatever a_2.e computes for it. a()
 * always yields false, and the class holds no state.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class af_2 implements cy {
   public static final cy a = new af_2();

   private af_2() {}

   @Override
   public final Object a(final cm_2 element) {
      return a_2.e((com.google.android.libraries.navigation.internal.jf.f_2)element);
   }

   @Override
   public final boolean a() {
      return false;
   }
}
