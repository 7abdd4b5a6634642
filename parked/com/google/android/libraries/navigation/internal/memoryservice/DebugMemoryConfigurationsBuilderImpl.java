/*
 * Collects enablement, throttle and events-to-sample values and turns them into a
 * DebugMemoryConfigurationsValue in build(). Enablement and throttle are required,
 * events-to-sample falls back to ky.a, and build() reports every missing required property in one
 * IllegalStateException.
 */
package com.google.android.libraries.navigation.internal.memoryservice;

import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.ky;
import com.google.android.libraries.navigation.internal.metricconfig.Enablement;

final class DebugMemoryConfigurationsBuilderImpl extends DebugMemoryConfigurationsBuilder {
  private Enablement enablement;
  /**
   * Boxed so that null means the throttle was never set; the setter autoboxes any long, including
   * zero.
   */
  private Long throttleMs;
  private ey<String> eventsToSample;
  @Override
  final DebugMemoryConfigurationsBuilder enablement(Enablement enablement) {
    if (enablement == null) {
      throw new NullPointerException("Null enablement");
    }
    this.enablement = enablement;
    return this;
  }
  @Override
  public final DebugMemoryConfigurationsBuilder throttleMs(long throttleMs) {
    this.throttleMs = throttleMs;
    return this;
  }
  @Override
  public final DebugMemoryConfigurations build() {
    if (this.eventsToSample == null) {
      this.eventsToSample = (ey<String>) (ey) ky.a;
    }
    if (this.enablement == null
        || this.throttleMs == null) {
      StringBuilder sb = new StringBuilder();
      if (this.enablement == null) {
        sb.append(" enablement");
      }
      if (this.throttleMs == null) {
        sb.append(" debugMemoryServiceThrottleMs");
      }
      String sbStr = String.valueOf(sb);
      // 28 is the length of the fixed prefix, e.g. both missing gives "Missing required
      // properties: enablement debugMemoryServiceThrottleMs".
      StringBuilder sb2 = new StringBuilder(28 + sbStr.length());
      sb2.append("Missing required properties:");
      sb2.append(sbStr);
      throw new IllegalStateException(sb2.toString());
    }
    DebugMemoryConfigurations instance = new DebugMemoryConfigurationsValue(this.enablement, this.throttleMs, this.eventsToSample);
    return instance;
  }
}
