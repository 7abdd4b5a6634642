/*
 * Creates a new LogEventListener on each provide() call, taking the RouteCallback and Executor
 * from their providers at call time. The listener keeps both for its whole lifetime. A later
 * change in what the providers return affects only listeners built afterwards.
 */
package com.google.android.libraries.navigation.internal.eventlog;

import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.routing.RouteCallback;

import java.util.concurrent.Executor;

public final class LogEventListenerFactory implements Factory {
  private final Provider2<RouteCallback> loggerProvider;
  private final Provider2<Executor> executorProvider;

  private LogEventListenerFactory(
      Provider2<RouteCallback> loggerProvider, Provider2<Executor> executorProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
  }

  public static LogEventListenerFactory create(
      Provider2<RouteCallback> loggerProvider, Provider2<Executor> executorProvider) {
    return new LogEventListenerFactory(loggerProvider, executorProvider);
  }

  private static LogEventListener newListener(RouteCallback logger, Executor executor) {
    return new LogEventListener(logger, executor);
  }

  @Override
  public final Object provide() {
    return get();
  }

  /**
   * The logger provider is queried before the executor provider, matching the constructor's
   * argument order.
   */
  private final LogEventListener get() {
    return newListener(loggerProvider.get(), executorProvider.get());
  }
}
