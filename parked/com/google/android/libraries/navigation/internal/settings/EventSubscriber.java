/*
 * Connects a MapEventSubscriber to an EventBus by registering one handler per event type, each
 * tagged with an integer kind. subscribe builds a map from the MapEvent and StateEvent classes to
 * handlers of kind 0 and 1 and registers it under the subscriber. handle then routes on that kind
 * to onMapEvent or onStateEvent.
 */
package com.google.android.libraries.navigation.internal.settings;

import com.google.android.libraries.navigation.internal.aav.ew;
import com.google.android.libraries.navigation.internal.aav.fb_2;
import com.google.android.libraries.navigation.internal.event.Event;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.EventHandler;
import com.google.android.libraries.navigation.internal.mapevents.MapEvent;
import com.google.android.libraries.navigation.internal.mapevents.StateEvent;

/**
 * Dispatches bus events to a {@link MapEventSubscriber}.
 */
public final class EventSubscriber<T> extends EventHandler<T> {

  /** 0 dispatches a {@link MapEvent}, 1 dispatches a {@link StateEvent}. */
  private final int kind;

  private EventSubscriber(
      int kind,
      Class<? extends Event> eventClass,
      T subscriber) {
    super(eventClass, subscriber);
    this.kind = kind;
  }

  public static void subscribe(EventBus bus, MapEventSubscriber subscriber) {
    ew.a_2 mapBuilder = new fb_2.a_2<>();

    mapBuilder.b(
        MapEvent.class,
        new EventSubscriber<>(0, MapEvent.class, subscriber));
    mapBuilder.b(
        StateEvent.class,
        new EventSubscriber<>(1, StateEvent.class, subscriber));
    // Registration is keyed by the subscriber object itself, which is what
    // MapEventSubscriber.unregister later passes back to the bus.
    bus.register(subscriber, (fb_2) mapBuilder.a());
  }

  @Override
  public void handle(Event event) {
    int id = kind;
    if (id == 0) {
      ((MapEventSubscriber) subscriber).onMapEvent((MapEvent) event);
      return;
    } else if (id == 1) {
      ((MapEventSubscriber) subscriber).onStateEvent((StateEvent) event);
      return;
    }

    // Reached only for a kind other than 0 or 1, which subscribe never creates.
    throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
  }
}
