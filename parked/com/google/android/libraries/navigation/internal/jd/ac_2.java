/*
 * A stateless singleton cy whose a(cm_2) casts the element to jf.f_2 and returns its u() result.
 * a() always returns false, and a non-f_2 element throws ClassCastException.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class ac_2 implements cy {
   public static final cy a = new ac_2();

   private ac_2() {}

   @Override
   public final Object a(final cm_2 element) {
      return ((com.google.android.libraries.navigation.internal.jf.f_2)element).u();
   }

   @Override
   public final boolean a() {
      return false;
   }
}
