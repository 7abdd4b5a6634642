/*
 * Value object for seven memory service settings: enablement, a per-second rate limit, four
 * boolean flags and a metric extension provider. equals accepts any MemoryConfigurations whose
 * accessors return matching values, hashCode mixes the same seven fields, and toString prints all
 * of them.
 */
package com.google.android.libraries.navigation.internal.memoryservice;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.metricconfig.Enablement;

final class MemoryConfigurationsValue extends MemoryConfigurations {
  private final Enablement enablement;
  private final int rateLimitPerSecond;
  private final boolean recordMetricPerProcess;
  /**
   * Compared and hashed through its own equals and hashCode, so it takes part in equality as a
   * whole.
   */
  private final ap<MetricExtensionProvider> metricExtensionProvider;
  private final boolean forceGcBeforeRecordMemory;
  private final boolean captureDebugMetrics;
  private final boolean captureMemoryInfo;

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof MemoryConfigurations) {
      MemoryConfigurations that = (MemoryConfigurations) o;

      // All seven fields must match; primitives compare with ==, while enablement and
      // metricExtensionProvider use equals.
      if (this.enablement.equals(that.enablement())
          && this.rateLimitPerSecond == that.rateLimitPerSecond()
          && this.recordMetricPerProcess == that.recordMetricPerProcess()
          && this.metricExtensionProvider.equals(that.metricExtensionProvider())
          && this.forceGcBeforeRecordMemory == that.forceGcBeforeRecordMemory()
          && this.captureDebugMetrics == that.captureDebugMetrics()
          && this.captureMemoryInfo == that.captureMemoryInfo()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;

    // Each step multiplies by 1000003 and XORs in the next field, in the same order as equals, so
    // a change in any field changes the mix.
    h$ *= 1000003;
    h$ ^= this.enablement.hashCode();
    h$ *= 1000003;
    // The int is mixed in directly, e.g. a rate limit of 10 XORs in 10.
    h$ ^= this.rateLimitPerSecond;
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses.
    h$ ^= recordMetricPerProcess ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.metricExtensionProvider.hashCode();
    h$ *= 1000003;
    h$ ^= forceGcBeforeRecordMemory ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= captureDebugMetrics ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= captureMemoryInfo ? 1231 : 1237;

    return h$;
  }

  /**
   * The argument order matches the field order used by equals, hashCode and toString.
   */
  MemoryConfigurationsValue(
      Enablement enablement,
      int rateLimitPerSecond,
      boolean recordMetricPerProcess,
      ap<MetricExtensionProvider> metricExtensionProvider,
      boolean forceGcBeforeRecordMemory,
      boolean captureDebugMetrics,
      boolean captureMemoryInfo) {
    this.enablement = enablement;
    this.rateLimitPerSecond = rateLimitPerSecond;
    this.recordMetricPerProcess = recordMetricPerProcess;
    this.metricExtensionProvider = metricExtensionProvider;
    this.forceGcBeforeRecordMemory = forceGcBeforeRecordMemory;
    this.captureDebugMetrics = captureDebugMetrics;
    this.captureMemoryInfo = captureMemoryInfo;
  }

  @Override
  public final Enablement enablement() {
    return enablement;
  }

  @Override
  public final int rateLimitPerSecond() {
    return rateLimitPerSecond;
  }

  /**
   * Package-private, unlike enablement, rateLimitPerSecond and forceGcBeforeRecordMemory, which
   * are public.
   */
  @Override
  final boolean recordMetricPerProcess() {
    return recordMetricPerProcess;
  }

  @Override
  final ap<MetricExtensionProvider> metricExtensionProvider() {
    return metricExtensionProvider;
  }

  @Override
  public final boolean forceGcBeforeRecordMemory() {
    return forceGcBeforeRecordMemory;
  }

  @Override
  final boolean captureDebugMetrics() {
    return captureDebugMetrics;
  }

  @Override
  final boolean captureMemoryInfo() {
    return captureMemoryInfo;
  }

  @Override
  public final String toString() {
    // The strings are built first so that their lengths can size the builder.
    String enablementStr = String.valueOf(enablement);
    int rateLimitPerSecondValue = rateLimitPerSecond;
    boolean recordMetricPerProcessValue = recordMetricPerProcess;
    String metricExtensionProviderStr = String.valueOf(metricExtensionProvider);
    boolean forceGcBeforeRecordMemoryValue = forceGcBeforeRecordMemory;
    boolean captureDebugMetricsValue = captureDebugMetrics;
    boolean captureMemoryInfoValue = captureMemoryInfo;
    StringBuilder sb =
        new StringBuilder(enablementStr.length() + 206 + metricExtensionProviderStr.length());
    sb.append("MemoryConfigurations{");
    sb.append("enablement=");
    sb.append(enablementStr);
    sb.append(", ");
    sb.append("rateLimitPerSecond=");
    sb.append(rateLimitPerSecondValue);
    sb.append(", ");
    sb.append("recordMetricPerProcess=");
    sb.append(recordMetricPerProcessValue);
    sb.append(", ");
    sb.append("metricExtensionProvider=");
    sb.append(metricExtensionProviderStr);
    sb.append(", ");
    sb.append("forceGcBeforeRecordMemory=");
    sb.append(forceGcBeforeRecordMemoryValue);
    sb.append(", ");
    sb.append("captureDebugMetrics=");
    sb.append(captureDebugMetricsValue);
    sb.append(", ");
    sb.append("captureMemoryInfo=");
    sb.append(captureMemoryInfoValue);
    sb.append("}");
    return sb.toString();
  }
}
