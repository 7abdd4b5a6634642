/*
 * Produces the set of Callback extensions each time a() is called:
 * MetricsProviders.buildExtensionSet builds a set from the MetricExtensionSource on Android N and
 * later when the option check passes, and returns the shared ky.a set otherwise. It uses the same
 * gate as ExtensionProviderFactory, so both factories choose the same branch for equal inputs.
 */
package com.google.android.libraries.navigation.internal.memoryconfig;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.diagnostics.Callback;

import java.util.Set;

/**
 * Selects the memory metric extension set from the source or an empty set depending on platform
 * version and memory monitoring configuration.
 */
public final class ExtensionSetFactory implements f_2 {

  private final a_2<ap<a_2<MemoryMonitorConfig>>> optionsSupplier;
  private final a_2<MetricExtensionSource> configSupplier;

  private ExtensionSetFactory(
      a_2<ap<a_2<MemoryMonitorConfig>>> options,
      a_2<MetricExtensionSource> config) {
    this.optionsSupplier = options;
    this.configSupplier = config;
  }

  public static ExtensionSetFactory create(
      a_2<ap<a_2<MemoryMonitorConfig>>> options,
      a_2<MetricExtensionSource> config) {
    return new ExtensionSetFactory(options, config);
  }

  private static Set<Callback> createExtensionSet(
      ap<a_2<MemoryMonitorConfig>> config,
      a_2<MetricExtensionSource> source) {
    // configSupplier is handed over as a supplier, so its source is only obtained on the branch
    // that builds from it; the result then passes through j_2.b.
    return j_2.b(MetricsProviders.buildExtensionSet(config, source));
  }

  @Override
  public final Object a() {
    return buildExtensionSet();
  }

  private final Set<Callback> buildExtensionSet() {
    return createExtensionSet(optionsSupplier.a(), configSupplier);
  }
}
