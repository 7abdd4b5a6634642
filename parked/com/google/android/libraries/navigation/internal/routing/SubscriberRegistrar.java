/*
 * Connects a RouteRequester.SessionEventSubscriber to an event bus so that each SessionEvent the
 * bus delivers reaches handleEvent. register pairs SessionEvent.class with an entry that wraps the
 * target and registers what the builder produces with the bus under that target. When the bus
 * dispatches to the entry, dispatchEvent casts the target and the event and forwards the call.
 */
package com.google.android.libraries.navigation.internal.routing;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.Subscriber;
import com.google.android.libraries.navigation.internal.events.BusEvent;
import com.google.android.libraries.navigation.internal.remoteevents.SessionEvent;

/** Generated subscription entry. This class is not to be used directly. */
public final class SubscriberRegistrar<T> extends Subscriber<T> {
  private final int caseIndex;

  private SubscriberRegistrar(int caseIndex, Class<? extends BusEvent> eventType,
      T target) {
    super(eventType, target);
    // The constructor stores 0 whatever index is passed, so dispatchEvent takes case 0.
    this.caseIndex = 0;
  }

  /** @param eventBus the event bus to register the subscription to. */
  public static void register(EventBus eventBus,
      RouteRequester.SessionEventSubscriber target) {
    ew.a_2 builder = new fb_2.a_2<>();
    fb_2.a_2 builder1 = (fb_2.a_2) builder.b(SessionEvent.class,
        new SubscriberRegistrar<>(0, SessionEvent.class, target));
    eventBus.register(target, (fb_2) builder.a());
  }

  @Override
  public final void dispatchEvent(BusEvent event) {
    // Any case index other than 0 throws at dispatch time.
    switch (caseIndex) {
    default:
      throw new RuntimeException(
          "SubscriberGenerator codegenned incomplete switch statement!");
    // The casts are needed because the target is held as the generic type and events arrive as
    // BusEvent.
    case 0:
      ((RouteRequester.SessionEventSubscriber) this.target)
          .handleEvent((SessionEvent) event);
      break;
    }
  }
}
