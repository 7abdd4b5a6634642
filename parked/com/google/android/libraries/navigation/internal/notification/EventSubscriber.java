/*
 * Subscribes a ControllerSubscriber to four event classes on an event bus and routes each
 * delivered event to the matching handler. register() builds one EventSubscriber per event class,
 * each tagged with an integer that onEvent switches on and all delivering on the UI thread pool.
 * It then registers the whole set for the target in one call.
 */
package com.google.android.libraries.navigation.internal.notification;

import com.google.android.libraries.navigation.internal.collections.GeneratedSubscriptions;
import com.google.android.libraries.navigation.internal.collections.Subscriptions;
import com.google.android.libraries.navigation.internal.tracking.StopEvent;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.settings.SettingsEvent;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.Subscriber;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;
import com.google.android.libraries.navigation.internal.guidance.GuidanceEvent;
import com.google.android.libraries.navigation.internal.navstate.ServiceStateEvent;

public final class EventSubscriber<T> extends Subscriber<T> {

  /** Selects the {@link ControllerSubscriber} handler that events are dispatched to. */
  private final int eventType;

  private EventSubscriber(int eventType, Class<? extends Marker2> eventClass, T target, ThreadPool threadPool) {
    super(eventClass, target, threadPool);
    this.eventType = eventType;
  }

  public static void register(EventBus eventBus, ControllerSubscriber target) {
    Subscriptions.Builder subscriptionsBuilder = new GeneratedSubscriptions.Builder<>();
    ThreadPool threadPool = ThreadPool.UI_THREAD;
    // The integers 0 to 3 passed here must match the cases in onEvent; changing one without the
    // other sends events to the wrong handler or to the RuntimeException default.
    subscriptionsBuilder.put(ServiceStateEvent.class, new EventSubscriber<>(0, ServiceStateEvent.class, target, threadPool));
    subscriptionsBuilder.put(GuidanceEvent.class, new EventSubscriber<>(1, GuidanceEvent.class, target, threadPool));
    subscriptionsBuilder.put(SettingsEvent.class, new EventSubscriber<>(2, SettingsEvent.class, target, threadPool));
    subscriptionsBuilder.put(StopEvent.class, new EventSubscriber<>(3, StopEvent.class, target, threadPool));
    eventBus.register(target, (GeneratedSubscriptions) subscriptionsBuilder.build());
  }

  @Override
  public final void onEvent(Marker2 event) {
    // Each case casts the event to the class registered with that eventType, so a mismatched
    // pairing fails with a ClassCastException; an eventType outside 0 to 3 throws a
    // RuntimeException.
    switch (this.eventType)  {
      case 0:
        ((ControllerSubscriber)this.target).onServiceState((ServiceStateEvent)event);
        break;
      case 1:
        ((ControllerSubscriber)this.target).onRouteEvent((GuidanceEvent)event);
        break;
      case 2:
        ((ControllerSubscriber)this.target).onSettings((SettingsEvent)event);
        break;
      case 3:
        ControllerSubscriber controller = ((ControllerSubscriber)this.target);
        StopEvent stopEvent = (StopEvent)event;
        controller.onStop();
        break;
      default:
        throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
    }
  }
}
