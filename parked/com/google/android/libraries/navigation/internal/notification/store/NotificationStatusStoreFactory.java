/*
 * Creates a new NotificationStatusStore on each call to a(), taking a clock, a
 * PersistentStore.Factory, a NotificationStore and a ClearcutController from the four providers
 * given to create. Each built store asks the factory for its own persistent store under the same
 * key and starts with an empty map, so separate instances share no in-memory state.
 */
package com.google.android.libraries.navigation.internal.notification.store;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.logging.ClearcutController;
import com.google.android.libraries.navigation.internal.notification2.NotificationStore;
import com.google.android.libraries.navigation.internal.persistence.PersistentStore;
import com.google.android.libraries.navigation.internal.time.Clock;

/** Factory for creating NotificationStatusStore instances. */
public final class NotificationStatusStoreFactory implements f_2 {
  private final a_2<Clock> clockProvider;
  private final a_2<PersistentStore.Factory> storeProvider;
  /**
   * Supplies the NotificationStore that the built store uses for dismissals and saves.
   */
  private final a_2<NotificationStore> analyticsProvider;
  /**
   * Supplies the ClearcutController, which the built store uses only to create its load listener.
   */
  private final a_2<ClearcutController> cacheProvider;

  private NotificationStatusStoreFactory(
      a_2<Clock> clockProvider, a_2<PersistentStore.Factory> storeProvider,
      a_2<NotificationStore> analyticsProvider, a_2<ClearcutController> cacheProvider) {
    this.clockProvider = clockProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
    this.cacheProvider = cacheProvider;
  }

  public static NotificationStatusStoreFactory create(a_2<Clock> clockProvider,
      a_2<PersistentStore.Factory> storeProvider, a_2<NotificationStore> analyticsProvider,
      a_2<ClearcutController> cacheProvider) {
    return new NotificationStatusStoreFactory(clockProvider, storeProvider, analyticsProvider, cacheProvider);
  }

  private static NotificationStatusStore newStore(
      Clock clock,
      PersistentStore.Factory storeFactory,
      NotificationStore expiryLogger,
      ClearcutController cache) {
    return new NotificationStatusStore(clock, storeFactory, expiryLogger, cache);
  }

  /**
   * Each provider is read once per build, in the order the store constructor takes its arguments.
   */
  private final NotificationStatusStore buildStore() {
    return newStore(clockProvider.a(), storeProvider.a(), analyticsProvider.a(), cacheProvider.a());
  }

  /**
   * Returns a distinct store per call; nothing is cached here.
   */
  @Override
  public final Object a() {
    return buildStore();
  }
}
