/*
 * Shared decision logic for the memory extension factories: buildExtensionSet and selectProvider
 * share one gate, Android N or later and a true config.a(), and fall back to an empty result
 * otherwise.
 */
package com.google.android.libraries.navigation.internal.memoryconfig;

import android.os.Build;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.ky;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.diagnostics.Callback;

import java.util.Set;

/** Utilities for metrics extensions in memory monitoring. */
public class MetricsProviders {
  /** Returns true if the current build runs on Android N or later. */
  private static boolean isSdkAtLeastN() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  static Set<Callback> buildExtensionSet(
      ap<a_2<MemoryMonitorConfig>> config, a_2<MetricExtensionSource> source) {
    // The SDK check comes first, so on older releases config.a() is never called, and source.a()
    // runs only when both checks pass.
    if (isSdkAtLeastN() && config.a()) {
      return ey.a(source.a());
    } else {
      return (Set<Callback>) (Set) ky.a;
    }
  }

  static boolean isEnabled(ap<Boolean> memoryEnabled, a_2<Boolean> enabled) {
    // Short-circuits left to right: if memoryEnabled.a() is false, neither b() nor the enabled
    // supplier is called.
    return memoryEnabled.a() && memoryEnabled.b().booleanValue() && enabled.a().booleanValue();
  }

  static ExtensionProvider selectProvider(
      ap<a_2<MemoryMonitorConfig>> config, a_2<MetricExtensionSource> source) {
    if (isSdkAtLeastN() && config.a()) {
      return source.a();
    } else {
      return new EmptyExtensionProvider();
    }
  }
}
