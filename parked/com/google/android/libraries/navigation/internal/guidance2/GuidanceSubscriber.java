/*
 * Registers a GuidanceEventHandler on the event bus and routes each delivered event to the
 * matching handler method. register builds one subscriber per event class, all bound to the UI
 * thread pool, each tagged with an integer that dispatch switches on. The tag and the event class
 * must agree, because dispatch casts the event to the type the tag implies.
 */
package com.google.android.libraries.navigation.internal.guidance2;

import com.google.android.libraries.navigation.internal.collect.ImmutableSubscriberMap;
import com.google.android.libraries.navigation.internal.collect.Subscribers;
import com.google.android.libraries.navigation.internal.connectivity.ConnectivityEvent;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.eventbus.EventSubscriber;
import com.google.android.libraries.navigation.internal.ext.Marker2;
import com.google.android.libraries.navigation.internal.guidance.ApproachingGuidanceEvent;
import com.google.android.libraries.navigation.internal.guidance.GuidanceEvent;
import com.google.android.libraries.navigation.internal.threading.ThreadPool;

public final class GuidanceSubscriber<T> extends EventSubscriber<T> {
    /**
     * 0 selects onRouteSegment, 1 selects onStepChanged and 2 selects onConnectivityChanged. The
     * tag is fixed at construction.
     */
    private final int eventType;

  private GuidanceSubscriber(
      int eventType,
      Class<? extends Marker2> eventClass,
      T target,
      ThreadPool thread) {
    super(eventClass, target, thread);
    this.eventType = eventType;
  }

  public static void register(EventBus eventBus, GuidanceEventHandler handler) {
    // The map receives three entries keyed by event class, each with the tag matching that class.
    Subscribers.Builder builder = new ImmutableSubscriberMap.Builder<>();
    ThreadPool thread = ThreadPool.UI_THREAD;

    builder
        .put(
            ApproachingGuidanceEvent.class,
            new GuidanceSubscriber<>(
                0, ApproachingGuidanceEvent.class, handler, thread));
    builder
        .put(GuidanceEvent.class, new GuidanceSubscriber<>(1, GuidanceEvent.class, handler, thread));
    builder.put(ConnectivityEvent.class, new GuidanceSubscriber<>(2, ConnectivityEvent.class, handler, thread));

    // The handler itself is the registration key, the same object GuidanceEventHandler later
    // passes to eventBus.unregister.
    eventBus.register(handler, (ImmutableSubscriberMap) builder.build());
  }

  @Override
  public final void dispatch(Marker2 event) {
    switch (eventType) {
      case 0:
        ((GuidanceEventHandler) target).onRouteSegment((ApproachingGuidanceEvent) event);
        return;
      case 1:
        ((GuidanceEventHandler) target).onStepChanged((GuidanceEvent) event);
        return;
      case 2:
        ((GuidanceEventHandler) target).onConnectivityChanged((ConnectivityEvent) event);
        return;
    }
    // Reached only for a tag outside 0 to 2, which register never creates.
    throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
  }
}
