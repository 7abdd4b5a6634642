/*
 * A singleton cy that hands the element, cast to jf.f_2, to a_2.b and passes the result straight
 * back. a() is hard-coded false, and the class holds no state.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class aj_2 implements cy {
   public static final cy a = new aj_2();

   private aj_2() {}

   @Override
   public final Object a(final cm_2 element) {
      return a_2.b((com.google.android.libraries.navigation.internal.jf.f_2)element);
   }

   @Override
   public final boolean a() {
      return false;
   }
}
