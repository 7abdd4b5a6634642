/*
 * Abstract CPU profiling configuration exposed as a ProfilingConfig. Its fields are supplied by a
 * generated subclass through the builder. It reports the highest possible priority and treats only
 * explicit enablement as turned on.
 */
package com.google.android.libraries.navigation.internal.profiling;

import com.google.android.libraries.navigation.internal.config.Enablement;
import com.google.android.libraries.navigation.internal.config.ProfilingConfig;

public abstract class CpuProfilingConfigurations implements ProfilingConfig {

  /**
   * Returns a builder with every property already set, including Enablement.DEFAULT, so build can
   * be called right away; callers may override setters before building.
   */
  public static CpuProfilingConfigurationsBuilder defaultBuilder() {
    return new AutoValue_CpuProfilingConfigurationsBuilder()
        .setMaxBufferSizeBytes(2 * 1024 * 1024)
        .setSampleDurationMs(30 * 1000)
        .setSampleDurationSkewMs(5 * 1000)
        .setSampleFrequencyMicro(1000)
        .setSamplesPerEpoch(5.0)
        .setEnablement(Enablement.DEFAULT);
  }

  @Override
  public abstract Enablement enablement();

  abstract int maxBufferSizeBytes();

  abstract int sampleDurationMs();

  abstract int sampleDurationSkewMs();

  abstract int sampleFrequencyMicro();

  abstract double samplesPerEpoch();

  /**
   * Integer.MAX_VALUE is the largest int, so no other config can report a higher priority.
   */
  @Override
  public final int priority() {
    return Integer.MAX_VALUE;
  }

  /**
   * DEFAULT and any other value count as not explicitly enabled, so a default-built configuration
   * returns false.
   */
  public final boolean isExplicitlyEnabled() {
    return enablement() == Enablement.EXPLICITLY_ENABLED;
  }
}
