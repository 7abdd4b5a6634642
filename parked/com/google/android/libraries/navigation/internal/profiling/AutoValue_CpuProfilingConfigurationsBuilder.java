/*
 * Collects the six settings of a CpuProfilingConfigurations one at a time and builds the value
 * once all are present. Each setter stores its value and returns the builder for chaining. build
 * either passes all six to the AutoValue_CpuProfilingConfigurations constructor or throws, naming
 * every property still unset.
 */
package com.google.android.libraries.navigation.internal.profiling;

import com.google.android.libraries.navigation.internal.config.Enablement;

import java.util.Objects;

final class AutoValue_CpuProfilingConfigurationsBuilder extends CpuProfilingConfigurationsBuilder {

  private Enablement enablement;

  /**
   * The boxed Integer and Double fields stay null until their setter runs, which is how build
   * tells a missing value from a zero.
   */
  private Integer maxBufferSizeBytes;

  private Integer sampleDurationMs;

  private Integer sampleDurationSkewMs;

  private Integer sampleFrequencyMicro;

  private Double samplesPerEpoch;

  @Override
  CpuProfilingConfigurationsBuilder setEnablement(Enablement enablement) {
    // A null enablement throws NullPointerException here, so it never reaches build.
    this.enablement = Objects.requireNonNull(enablement, "Null enablement");
    return this;
  }

  public CpuProfilingConfigurationsBuilder setMaxBufferSizeBytes(
      int maxBufferSizeBytes) {
    this.maxBufferSizeBytes = maxBufferSizeBytes;
    return this;
  }

  @Override
  public CpuProfilingConfigurationsBuilder setSampleDurationMs(int sampleDurationMs) {
    this.sampleDurationMs = sampleDurationMs;
    return this;
  }

  @Override
  public CpuProfilingConfigurationsBuilder setSampleDurationSkewMs(
      int sampleDurationSkewMs) {
    this.sampleDurationSkewMs = sampleDurationSkewMs;
    return this;
  }

  @Override
  public CpuProfilingConfigurationsBuilder setSampleFrequencyMicro(
      int sampleFrequencyMicro) {
    this.sampleFrequencyMicro = sampleFrequencyMicro;
    return this;
  }

  @Override
  public CpuProfilingConfigurationsBuilder setSamplesPerEpoch(double samplesPerEpoch) {
    this.samplesPerEpoch = samplesPerEpoch;
    return this;
  }

  @Override
  public CpuProfilingConfigurations build() {
    // Every property is required; none has a default.
    if (this.enablement != null
        && this.maxBufferSizeBytes != null
        && this.sampleDurationMs != null
        && this.sampleDurationSkewMs != null
        && this.sampleFrequencyMicro != null
        && this.samplesPerEpoch != null) {
      return new AutoValue_CpuProfilingConfigurations(
          this.enablement,
          this.maxBufferSizeBytes,
          this.sampleDurationMs,
          this.sampleDurationSkewMs,
          this.sampleFrequencyMicro,
          this.samplesPerEpoch);
    }
    // Names are appended in declaration order, each with a leading space, e.g. unset
    // sampleDurationMs and samplesPerEpoch give "Missing required properties: sampleDurationMs
    // samplesPerEpoch".
    StringBuilder missing = new StringBuilder();
    if (this.enablement == null) {
      missing.append(" enablement");
    }
    if (this.maxBufferSizeBytes == null) {
      missing.append(" maxBufferSizeBytes");
    }
    if (this.sampleDurationMs == null) {
      missing.append(" sampleDurationMs");
    }
    if (this.sampleDurationSkewMs == null) {
      missing.append(" sampleDurationSkewMs");
    }
    if (this.sampleFrequencyMicro == null) {
      missing.append(" sampleFrequencyMicro");
    }
    if (this.samplesPerEpoch == null) {
      missing.append(" samplesPerEpoch");
    }
    throw new IllegalStateException("Missing required properties:" + missing);
  }

}
