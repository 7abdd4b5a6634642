/*
 * Value object holding one enablement, a throttle in milliseconds and a set of event names to
 * sample, as built by DebugMemoryConfigurationsBuilderImpl. equals and hashCode cover all three
 * fields, so equal values hash alike, and toString prints them under its own labels.
 */
package com.google.android.libraries.navigation.internal.memoryservice;

import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.metricconfig.Enablement;

final class DebugMemoryConfigurationsValue extends DebugMemoryConfigurations {
  private final Enablement enablement;
  private final long throttleMs;
  private final ey<String> eventsToSample;

  @Override
  public final boolean equals(Object o) {
    // Any DebugMemoryConfigurations is compared through its accessors, so another implementation
    // with the same three values counts as equal.
    if (o == this) {
      return true;
    } else if (o instanceof DebugMemoryConfigurations) {
      DebugMemoryConfigurations that = (DebugMemoryConfigurations) o;

      if (this.enablement.equals(that.enablement())
          && this.throttleMs == that.throttleMs()
          && this.eventsToSample.equals(that.eventsToSample())) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;

    h$ *= 1000003;
    h$ ^= this.enablement.hashCode();
    h$ *= 1000003;
    // Folds the upper 32 bits of the long into the lower ones, e.g. 1L<<32 contributes 1, the same
    // value Long.hashCode gives.
    h$ ^= (int) ((this.throttleMs >>> 32) ^ this.throttleMs);
    h$ *= 1000003;
    h$ ^= this.eventsToSample.hashCode();

    return h$;
  }

  DebugMemoryConfigurationsValue(
      Enablement enablement, long throttleMs, ey<String> eventsToSample) {
    this.enablement = enablement;
    this.throttleMs = throttleMs;
    this.eventsToSample = eventsToSample;
  }

  @Override
  public final Enablement enablement() {
    return enablement;
  }

  @Override
  final long throttleMs() {
    return throttleMs;
  }

  @Override
  final ey<String> eventsToSample() {
    return eventsToSample;
  }

  @Override
  public final String toString() {
    String enablementStr = String.valueOf(enablement);
    long throttleMsLong = throttleMs;
    String eventsToSampleStr = String.valueOf(eventsToSample);
    // 117 is the 97 characters of fixed text plus 20, the longest printed length of a long; it
    // only presizes the builder.
    StringBuilder sb =
        new StringBuilder(enablementStr.length() + 117 + eventsToSampleStr.length());
    sb.append("DebugMemoryConfigurations{");
    sb.append("enablement=");
    sb.append(enablementStr);
    sb.append(", ");
    sb.append("debugMemoryServiceThrottleMs=");
    sb.append(throttleMsLong);
    sb.append(", ");
    sb.append("debugMemoryEventsToSample=");
    sb.append(eventsToSampleStr);
    sb.append("}");
    return sb.toString();
  }
}
