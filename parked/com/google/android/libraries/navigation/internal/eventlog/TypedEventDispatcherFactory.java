/*
 * Creates a new TypedEventDispatcher on each provide() call, using the ClearcutController the
 * provider returns at that time. Because the counter table is static, dispatchers built this way
 * differ only in the controller they count through.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.clearcut.ClearcutController;
import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class TypedEventDispatcherFactory implements Factory {
  private final Provider2<ClearcutController> provider;

  private TypedEventDispatcherFactory(Provider2<ClearcutController> provider) {
    this.provider = provider;
  }

  public static TypedEventDispatcherFactory create(Provider2<ClearcutController> provider) {
    return new TypedEventDispatcherFactory(provider);
  }

  private static TypedEventDispatcher newDispatcher(ClearcutController injector) {
    return new TypedEventDispatcher(injector);
  }

  @Override
  public final Object provide() {
    return get();
  }

  /**
   * The controller is fetched once, when the dispatcher is created, and kept for the dispatcher's
   * lifetime.
   */
  private final TypedEventDispatcher get() {
    return newDispatcher(provider.get());
  }
}
