/*
 * Connects a MenuItemModel's route-event handlers to an event bus. register builds one subscriber
 * for each of six event classes, each tagged with a fixed handler index. All six run on the
 * NAVIGATION_INTERNAL pool. When the bus delivers an event, dispatch uses that index to cast the
 * event and call the matching model method.
 */
package com.google.android.libraries.navigation.internal.prefetch;

import com.google.android.libraries.navigation.internal.collections.SubscriberMap;
import com.google.android.libraries.navigation.internal.collections.SubscriberMaps;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.ext.Marker;
import com.google.android.libraries.navigation.internal.routeevents.FailureEvent;
import com.google.android.libraries.navigation.internal.routeevents.FlagsEvent;
import com.google.android.libraries.navigation.internal.routeevents.ReasonEvent;
import com.google.android.libraries.navigation.internal.routeevents.RouteChangedEvent;
import com.google.android.libraries.navigation.internal.routeevents.RouteLegEvent;
import com.google.android.libraries.navigation.internal.routeevents.RouteRequestEvent;
import com.google.android.libraries.navigation.internal.threads.ThreadPool;

/**
 * Dispatches route events to the handlers of a {@link MenuItemModel}.
 */
public final class PrefetchSubscriber<T> extends BaseSubscriber<T> {
  /**
   * Fixed at registration and chosen from 0 to 5; it selects the case taken in dispatch.
   */
  private final int handlerIndex;

  private PrefetchSubscriber(
      int handlerIndex, Class<? extends Marker> cls, T t, ThreadPool threadPool) {
    super(cls, t, threadPool);
    this.handlerIndex = handlerIndex;
  }

  /**
   * Registers the event handlers of the target with an EventBus.
   *
   * @param eventBus the EventBus to register the instance with.
   * @param target the target object which contains event handlers.
   */
  public static void register(EventBus eventBus, MenuItemModel target) {
    SubscriberMaps.Builder builder = new SubscriberMap.Builder<>();
    ThreadPool threadPool = ThreadPool.NAVIGATION_INTERNAL;
    // The index given to each subscriber must match its case in dispatch: FlagsEvent is 0 and
    // RouteChangedEvent is 5.
    builder.put(FlagsEvent.class,
        new PrefetchSubscriber<>(0, FlagsEvent.class, target, threadPool));
    builder.put(RouteRequestEvent.class,
        new PrefetchSubscriber<>(1, RouteRequestEvent.class, target, threadPool));
    builder.put(FailureEvent.class,
        new PrefetchSubscriber<>(2, FailureEvent.class, target, threadPool));
    builder.put(ReasonEvent.class,
        new PrefetchSubscriber<>(3, ReasonEvent.class, target, threadPool));
    builder.put(RouteLegEvent.class,
        new PrefetchSubscriber<>(4, RouteLegEvent.class, target, threadPool));
    builder.put(RouteChangedEvent.class,
        new PrefetchSubscriber<>(5, RouteChangedEvent.class, target, threadPool));
    // All six subscribers are registered under the one target, keyed by their event class.
    eventBus.register(target, (SubscriberMap) builder.build());
  }

  @Override
  public final void dispatch(Marker event) {
    // Cases 0, 2 and 5 still cast the event, so a wrong event type fails with ClassCastException
    // even though their handlers take no argument.
    switch (handlerIndex) {
      case 0: {
        MenuItemModel model = (MenuItemModel) this.target;
        FlagsEvent flagsEvent = (FlagsEvent) event;
        model.onFlagsEvent();
        return;
      }
      case 1:
        ((MenuItemModel) this.target).onRouteRequest((RouteRequestEvent) event);
        return;
      case 2: {
        MenuItemModel model = (MenuItemModel) this.target;
        FailureEvent failureEvent = (FailureEvent) event;
        model.onFailure();
        return;
      }
      case 3:
        ((MenuItemModel) this.target).onReason((ReasonEvent) event);
        return;
      case 4:
        ((MenuItemModel) this.target).onRouteLeg((RouteLegEvent) event);
        return;
      case 5: {
        MenuItemModel model = (MenuItemModel) this.target;
        RouteChangedEvent routeChangedEvent = (RouteChangedEvent) event;
        model.onRouteChanged();
        return;
      }
      default:
        // Reached only if handlerIndex lies outside 0 to 5, which register never assigns.
        throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
    }
  }
}
