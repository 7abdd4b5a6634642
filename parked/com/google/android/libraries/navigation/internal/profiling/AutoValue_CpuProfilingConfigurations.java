/*
 * Immutable value holder for CPU profiling settings, filled by its builder and compared by value.
 * equals accepts any CpuProfilingConfigurations and compares through its accessors, while hashCode
 * mixes the same six fields. equals and hashCode dereference enablement without a check; the
 * builder's setEnablement rejects null.
 */
package com.google.android.libraries.navigation.internal.profiling;

import com.google.android.libraries.navigation.internal.config.Enablement;

final class AutoValue_CpuProfilingConfigurations extends CpuProfilingConfigurations {

  private final Enablement enablement;

  private final int maxBufferSizeBytes;

  private final int sampleDurationMs;

  private final int sampleDurationSkewMs;

  private final int sampleFrequencyMicro;

  private final double samplesPerEpoch;

  AutoValue_CpuProfilingConfigurations(
      Enablement enablement,
      int maxBufferSizeBytes,
      int sampleDurationMs,
      int sampleDurationSkewMs,
      int sampleFrequencyMicro,
      double samplesPerEpoch) {
    this.enablement = enablement;
    this.maxBufferSizeBytes = maxBufferSizeBytes;
    this.sampleDurationMs = sampleDurationMs;
    this.sampleDurationSkewMs = sampleDurationSkewMs;
    this.sampleFrequencyMicro = sampleFrequencyMicro;
    this.samplesPerEpoch = samplesPerEpoch;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any CpuProfilingConfigurations, not only this class, by reading the other object's
    // accessors.
    if (o instanceof CpuProfilingConfigurations) {
      CpuProfilingConfigurations that = (CpuProfilingConfigurations) o;
      return this.enablement.equals(that.enablement())
          && this.maxBufferSizeBytes == that.maxBufferSizeBytes()
          && this.sampleDurationMs == that.sampleDurationMs()
          && this.sampleDurationSkewMs == that.sampleDurationSkewMs()
          && this.sampleFrequencyMicro == that.sampleFrequencyMicro()
          && Double.doubleToLongBits(this.samplesPerEpoch)
              == Double.doubleToLongBits(that.samplesPerEpoch());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field, so the field
    // order affects the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= enablement.hashCode();
    h$ *= 1000003;
    h$ ^= maxBufferSizeBytes;
    h$ *= 1000003;
    h$ ^= sampleDurationMs;
    h$ *= 1000003;
    h$ ^= sampleDurationSkewMs;
    h$ *= 1000003;
    h$ ^= sampleFrequencyMicro;
    h$ *= 1000003;
    // Folds the double's 64 bits into an int by XORing the high and low 32-bit halves.
    h$ ^= (int) ((Double.doubleToLongBits(samplesPerEpoch) >>> 32) ^ Double.doubleToLongBits(samplesPerEpoch));
    return h$;
  }

  @Override
  public Enablement enablement() {
    return enablement;
  }

  @Override
  int maxBufferSizeBytes() {
    return maxBufferSizeBytes;
  }

  @Override
  int sampleDurationMs() {
    return sampleDurationMs;
  }

  @Override
  int sampleDurationSkewMs() {
    return sampleDurationSkewMs;
  }

  @Override
  int sampleFrequencyMicro() {
    return sampleFrequencyMicro;
  }

  @Override
  double samplesPerEpoch() {
    return samplesPerEpoch;
  }

  @Override
  public String toString() {
    return "CpuProfilingConfigurations{"
        + "enablement=" + enablement + ", "
        + "maxBufferSizeBytes=" + maxBufferSizeBytes + ", "
        + "sampleDurationMs=" + sampleDurationMs + ", "
        + "sampleDurationSkewMs=" + sampleDurationSkewMs + ", "
        + "sampleFrequencyMicro=" + sampleFrequencyMicro + ", "
        + "samplesPerEpoch=" + samplesPerEpoch
        + "}";
  }

}
