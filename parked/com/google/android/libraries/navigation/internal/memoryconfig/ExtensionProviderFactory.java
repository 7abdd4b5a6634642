/*
 * Produces an ExtensionProvider each time a() is called: it reads the option value from
 * optionsSupplier, then MetricsProviders.selectProvider returns the MetricExtensionSource from
 * configSupplier on Android N and later when the option check passes, or a new
 * EmptyExtensionProvider otherwise.
 */
package com.google.android.libraries.navigation.internal.memoryconfig;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;

/**
 * Selects the memory metric extension provider from the source or an empty provider depending on
 * platform version and memory monitoring configuration.
 */
public final class ExtensionProviderFactory implements f_2 {

  private final a_2<ap<a_2<MemoryMonitorConfig>>> optionsSupplier;
  private final a_2<MetricExtensionSource> configSupplier;

  private ExtensionProviderFactory(
      a_2<ap<a_2<MemoryMonitorConfig>>> options,
      a_2<MetricExtensionSource> config) {
    this.optionsSupplier = options;
    this.configSupplier = config;
  }

  public static ExtensionProviderFactory create(
      a_2<ap<a_2<MemoryMonitorConfig>>> options,
      a_2<MetricExtensionSource> config) {
    return new ExtensionProviderFactory(options, config);
  }

  private static ExtensionProvider createProvider(
      ap<a_2<MemoryMonitorConfig>> config,
      a_2<MetricExtensionSource> source) {
    // The chosen provider passes through j_2.b before it is returned, and the source supplier is
    // only asked for a value when selectProvider picks it.
    return j_2.b(MetricsProviders.selectProvider(config, source));
  }

  @Override
  public final Object a() {
    return buildProvider();
  }

  private final ExtensionProvider buildProvider() {
    // The option is read again on every call, so successive calls can pick different providers if
    // its value changes.
    return createProvider(optionsSupplier.a(), configSupplier);
  }
}
