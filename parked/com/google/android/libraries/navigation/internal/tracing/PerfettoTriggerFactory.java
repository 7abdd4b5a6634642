package com.google.android.libraries.navigation.internal.tracing;

import com.google.android.libraries.navigation.internal.base.Clock;
import com.google.android.libraries.navigation.internal.di.Factory;
import com.google.android.libraries.navigation.internal.inject.Provider2;

/**
 * Each get() returns a new PerfettoTrigger with its own rate limiter and failure state. The
 * provider supplies the clock for the rate limit.
 */
public final class PerfettoTriggerFactory implements Factory<PerfettoTrigger> {

  private final Provider2<Clock> configProvider;

  private PerfettoTriggerFactory(Provider2<Clock> configProvider) {
    this.configProvider = configProvider;
  }

  public static PerfettoTriggerFactory create(Provider2<Clock> configProvider) {
    return new PerfettoTriggerFactory(configProvider);
  }

  private static PerfettoTrigger newTrigger(Clock clock) {
    return new PerfettoTrigger(clock);
  }

  @Override
  public PerfettoTrigger get() {
    return createTrigger();
  }

  private PerfettoTrigger createTrigger() {
    return newTrigger(configProvider.get());
  }
}
