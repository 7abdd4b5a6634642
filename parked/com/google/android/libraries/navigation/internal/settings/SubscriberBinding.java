/*
 * Connects a SpeedTracker to the event bus. register builds one binding per event class, both
 * delivered on the UI thread pool, and hands the map to the bus. Each binding's kind then decides
 * which tracker method handle calls: location events go to onLocation and service-state events go
 * to onServiceStateChanged.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.collect.ImmutableMap;
import com.google.android.libraries.navigation.internal.collect.RegularImmutableMap;
import com.google.android.libraries.navigation.internal.events.EventBus;
import com.google.android.libraries.navigation.internal.events.EventSubscriber;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.basemap.BasemapProvider;
import com.google.android.libraries.navigation.internal.navevents.ServiceStateEvent;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class SubscriberBinding<T> extends EventSubscriber<T> {
   /**
    * 0 for location events and 1 for service-state events, fixed at construction.
    */
   private final int kind;

   private SubscriberBinding(int kind, Class<? extends Marker2> type, T handler, ThreadPool threadPool) {
      super(type, handler, threadPool);
      this.kind = kind;
   }

   public static void register(EventBus eventBus, SpeedTracker subscriber) {
      ImmutableMap.Builder builder = new RegularImmutableMap.Builder<>();
      ThreadPool threadPool = ThreadPool.UI_THREAD;
      builder.put(BasemapProvider.class, new SubscriberBinding<>(0, BasemapProvider.class, subscriber, threadPool));
      builder.put(ServiceStateEvent.class, new SubscriberBinding<>(1, ServiceStateEvent.class, subscriber, threadPool));
      // SpeedTracker calls this only when its first listener is added.
      eventBus.register(subscriber, (RegularImmutableMap) builder.build());
   }

   @Override
   public final void handle(Marker2 event) {
      switch(kind) {
         case 0:
            ((SpeedTracker)target).onLocation((BasemapProvider)event);
            break;
         case 1:
            ((SpeedTracker)target).onServiceStateChanged((ServiceStateEvent)event);
            break;
         default:
            // Any other kind throws, since register creates only kinds 0 and 1.
            throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
      }
   }
}
