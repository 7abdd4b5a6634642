/*
 * Builds a new CompositeEventListener on every provide() call. It pulls a TypedEventDispatcher and
 * a LogEventListener from their providers at that moment. Whether two composites share listeners
 * therefore depends only on what those providers return.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class CompositeEventListenerFactory implements Factory {
  private final Provider2<TypedEventDispatcher> typeRouterProvider;
  private final Provider2<LogEventListener> logListenerProvider;

  private CompositeEventListenerFactory(
      Provider2<TypedEventDispatcher> typeRouterProvider,
      Provider2<LogEventListener> logListenerProvider) {
    this.typeRouterProvider = typeRouterProvider;
    this.logListenerProvider = logListenerProvider;
  }

  public static CompositeEventListenerFactory create(
      Provider2<TypedEventDispatcher> typeRouterProvider,
      Provider2<LogEventListener> logListenerProvider) {
    return new CompositeEventListenerFactory(typeRouterProvider, logListenerProvider);
  }

  private static CompositeEventListener newCompositeListener(
      TypedEventDispatcher typeRouter, LogEventListener logListener) {
    return new CompositeEventListener(typeRouter, logListener);
  }

  /**
   * The Factory contract widens the static type to Object; the runtime type is always
   * CompositeEventListener.
   */
  @Override
  public final Object provide() {
    return get();
  }

  /**
   * The dispatcher provider is queried before the log-listener provider, matching the
   * constructor's argument order.
   */
  private final CompositeEventListener get() {
    return newCompositeListener(typeRouterProvider.get(), logListenerProvider.get());
  }
}
