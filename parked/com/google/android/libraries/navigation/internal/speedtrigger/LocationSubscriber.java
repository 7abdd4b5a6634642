package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.basemap.BasemapProvider;
import com.google.android.libraries.navigation.internal.collections.SubscriberMap;
import com.google.android.libraries.navigation.internal.collections.SubscriberMaps;
import com.google.android.libraries.navigation.internal.eventbus.BaseSubscriber;
import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.ext.Marker;

/** Dispatches location updates to a {@link SpeedTracker}. */
public final class LocationSubscriber<T> extends BaseSubscriber<T> {
  private final int handlerIndex;

  private LocationSubscriber(int handlerIndex, Class<? extends Marker> cls, T t) {
    super(cls, t);
    // Always 0, whatever is passed, so dispatch always reaches onLocationUpdate.
    this.handlerIndex = 0;
  }

  /**
   * Registers the event handlers of the target with an EventBus.
   *
   * @param eventBus the EventBus to register the instance with.
   * @param target the target object which contains event handlers.
   */
  public static void register(EventBus eventBus, SpeedTracker target) {
    SubscriberMaps.Builder builder = new SubscriberMap.Builder<>();
    // Only BasemapProvider events are delivered, and each goes to the target's onLocationUpdate.
    builder.put(BasemapProvider.class,
        new LocationSubscriber<>(0, BasemapProvider.class, target));
    eventBus.register(target, (SubscriberMap) builder.build());
  }

  @Override
  public final void dispatch(Marker event) {
    // Never true, since the constructor always sets 0.
    if (handlerIndex != 0) {
      throw new RuntimeException("SubscriberGenerator codegenned incomplete switch statement!");
    }
    ((SpeedTracker) target).onLocationUpdate((BasemapProvider) event);
  }
}
