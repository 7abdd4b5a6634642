/*
 * A singleton cy forwarding the element, cast to jf.f_2, to a_2.r and returning that value. a() is
 * fixed at false, and no state is shared between calls.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class al_2 implements cy {
   public static final cy a = new al_2();

   private al_2() {}

   @Override
   public final Object a(final cm_2 element) {
      return a_2.r((com.google.android.libraries.navigation.internal.jf.f_2)element);
   }

   @Override
   public final boolean a() {
      return false;
   }
}
