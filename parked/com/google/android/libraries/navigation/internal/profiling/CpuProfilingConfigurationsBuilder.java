/*
 * Builder contract for CpuProfilingConfigurations, with chainable setters. setEnablement is
 * package-private, so callers outside this package can change the sampling values but not the
 * enablement.
 */
package com.google.android.libraries.navigation.internal.profiling;

import com.google.android.libraries.navigation.internal.config.Enablement;

public abstract class CpuProfilingConfigurationsBuilder {

  abstract CpuProfilingConfigurationsBuilder setEnablement(Enablement enablement);

  public abstract CpuProfilingConfigurationsBuilder setSampleDurationMs(int sampleDurationMs);

  public abstract CpuProfilingConfigurationsBuilder setSampleDurationSkewMs(int sampleDurationSkewMs);

  public abstract CpuProfilingConfigurationsBuilder setSampleFrequencyMicro(int sampleFrequencyMicro);

  public abstract CpuProfilingConfigurationsBuilder setSamplesPerEpoch(double samplesPerEpoch);

  public abstract CpuProfilingConfigurations build();

}
