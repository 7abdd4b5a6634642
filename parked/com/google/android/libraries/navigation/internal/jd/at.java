/*
 * A singleton cy that casts the element to jf.g_2 and returns a(); ar binds it as the text of its
 * first label. a() always returns false.
 */
package com.google.android.libraries.navigation.internal.jd;

import com.google.android.libraries.navigation.internal.viewbinding.cm_2;
import com.google.android.libraries.navigation.internal.viewbinding.cy;

final class at implements cy {
   public static final cy a = new at();

   private at() {}

   @Override
   public final Object a(final cm_2 element) {
      return ((com.google.android.libraries.navigation.internal.jf.g_2)element).a();
   }

   @Override
   public final boolean a() {
      return false;
   }
}
