/*
 * Creates PerfettoTrigger instances for dependency injection. The provider is read at each get, so
 * every call gets a new trigger with its own rate limiter and process state.
 */
package com.google.android.libraries.navigation.internal.tracing;

import com.google.common.base.Ticker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PerfettoTriggerFactory implements Factory<PerfettoTrigger> {

  private final Provider<Ticker> configProvider;

  private PerfettoTriggerFactory(Provider<Ticker> configProvider) {
    this.configProvider = configProvider;
  }

  public static PerfettoTriggerFactory create(Provider<Ticker> configProvider) {
    return new PerfettoTriggerFactory(configProvider);
  }

  private static PerfettoTrigger newTrigger(Ticker clock) {
    return new PerfettoTrigger(clock);
  }

  @Override
  public PerfettoTrigger get() {
    return createTrigger();
  }

  private PerfettoTrigger createTrigger() {
    // The Ticker drives the trigger's stopwatch, which controls how far apart triggers must be.
    return newTrigger(configProvider.get());
  }
}
