/*
 * Handles a map event by deriving a position from the event info, then passing the event, info,
 * that position, a fixed filter chain and the dispatch-time event to one ac_2 instance and
 * returning its boolean result.
 */
package com.google.android.libraries.navigation.internal.da;

import com.google.android.libraries.navigation.internal.aat.as;
import com.google.android.libraries.navigation.internal.camera.j_2;
import com.google.android.libraries.navigation.internal.gn.ac_2;
import com.google.android.libraries.navigation.internal.gn.l_2;
import com.google.android.libraries.navigation.internal.gn.m_2;
import com.google.android.libraries.navigation.internal.gn.t_2;

final class aj_2 implements l_2 {
   private final ac_2 a = new ac_2();
   /**
    * Built once from three filters chained in the order z_2, t_2, q_2, and reused on every call.
    */
   private final m_2 b = (new com.google.android.libraries.navigation.internal.gn.ad_2()).a(new com.google.android.libraries.navigation.internal.gn.z_2()).a(new t_2()).a(new com.google.android.libraries.navigation.internal.gn.q_2()).a();

   aj_2(byte unused) {
   }

   aj_2() {
      this((byte) 0);
   }

   @Override
   public final boolean a(j_2 event, com.google.android.libraries.navigation.internal.gn.n_2 info, com.google.android.libraries.navigation.internal.gn.o_2 dispatchTimeEvent) {
      com.google.android.apps.gmm.map.api.model.ab_2 position = as.a(info.a());
      com.google.android.libraries.navigation.internal.gn.m_2 filter = this.b;
      return this.a.a(event, info, filter, position, dispatchTimeEvent);
   }
}
