/*
 * Factory that builds a new ActivityListener on each call to get. Each listener receives whatever
 * event bus the provider returns for that call.
 */
package com.google.android.libraries.navigation.internal.speedtrigger;

import com.google.android.libraries.navigation.internal.eventbus.EventBus;
import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider;

/** Creates a {@link ActivityListener}. */
public final class LocationSubscriberFactory implements Factory<ActivityListener> {
  private final Provider<EventBus> eventBusProvider;

  private LocationSubscriberFactory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static LocationSubscriberFactory create(Provider<EventBus> eventBusProvider) {
    return new LocationSubscriberFactory(eventBusProvider);
  }

  private static ActivityListener newListener(EventBus eventBus) {
    return new ActivityListener(eventBus);
  }

  @Override
  public ActivityListener get() {
    return newListener(eventBusProvider.get());
  }
}
