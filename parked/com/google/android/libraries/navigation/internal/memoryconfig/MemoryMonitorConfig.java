package com.google.android.libraries.navigation.internal.memoryconfig;

import com.google.android.libraries.navigation.internal.metricconfig.Enablement;
import com.google.android.libraries.navigation.internal.metricconfig.MonitorConfig;

/** Configurable options for the memory monitor service. */
public abstract class MemoryMonitorConfig implements MonitorConfig {
  MemoryMonitorConfig() {}

  /** Returns a new builder with the default rate limit and enablement. */
  public static final MemoryConfigurationsBuilder defaultBuilder() {
    return new DefaultMemoryConfigurationsBuilder()
        .throttleMs(10)
        .enablement(Enablement.DEFAULT);
  }

  @Override
  public abstract Enablement enablement();

  @Override
  public abstract int rateLimitPerSecond();
}
