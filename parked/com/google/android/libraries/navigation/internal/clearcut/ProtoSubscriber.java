/*
 * Routes k events from an event bus to a BasicClearcutController.ExperimentsListener. subscribe
 * maps k.class to one subscriber bound to the listener and registers that map with the bus under
 * the listener.
 */
package com.google.android.libraries.navigation.internal.clearcut;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.lz.e_2;
import com.google.android.libraries.navigation.internal.settings3.k;

public final class ProtoSubscriber<T> extends com.google.android.libraries.navigation.internal.lz.a_2<T> {
   private final int expectedCase;

   private ProtoSubscriber(int caseIndex, Class<? extends com.google.android.libraries.navigation.internal.ma.a_2> eventType, T target) {
      super(eventType, target);
      this.expectedCase = 0;
   }

   @Override
   public final void a(com.google.android.libraries.navigation.internal.ma.a_2 event) {
      // The constructor sets expectedCase to 0, so the else branch is the one that runs;
      // delivering an event that is not a k fails with ClassCastException.
      if (this.expectedCase != 0) {
         throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
      } else {
         ((BasicClearcutController.ExperimentsListener) this.a).onParametersUpdated((k) event);
      }
   }

   public static void subscribe(e_2 eventBus, BasicClearcutController.ExperimentsListener listener) {
      ew.a_2 builder = new fb_2.a_2<>();
      fb_2.a_2 typedBuilder = (fb_2.a_2) builder.b(k.class, new ProtoSubscriber<>(0, k.class, listener));
      eventBus.a(listener, (fb_2) builder.a());
   }
}
