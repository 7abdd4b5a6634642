/*
 * Holds the route callback, a wrapped executor, a clock and a config provider given at
 * construction, alongside a concurrent name-to-callback map and a pending-callback list that both
 * start empty. Instances come only through the package-private constructor, which
 * ComponentRegistryFactory calls from the same package.
 */
package com.google.android.libraries.navigation.internal.registry;

import com.google.android.libraries.navigation.internal.callbacks.RegisteredCallback;
import com.google.android.libraries.navigation.internal.concurrent.ExecutorWrapper;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.impressions.RouteCallback;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.logger.Logger2;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps registered callbacks by name and a list of pending ones.
 */
public class ComponentRegistry {

  @SuppressWarnings({"unused"})
  private static final Logger2 logger = Logger2.forClassName(
      "com/google/android/libraries/navigation/internal/bc/a");
  /**
   * This lock is static, so every registry instance shares this one object.
   */
  private static final Object lock = new Object();
  private final RouteCallback client;
  private final Executor executor;
  private final Clock store;
  private final LazyProvider<ConfigProvider> supplier;
  /**
   * ConcurrentHashMap rejects null keys and values, so any entry put here needs a non-null name
   * and a non-null callback.
   */
  private final ConcurrentHashMap<String, RegisteredCallback>
      callbacksByName = new ConcurrentHashMap<>();

  private final List<RegisteredCallback> pendingCallbacks = new ArrayList<>();

  ComponentRegistry(
      RouteCallback client, Executor executor, Clock store,
      LazyProvider<ConfigProvider> supplier) {
    this.client = client;
    // The executor passed in is not stored as given. The wrapper returned by ExecutorWrapper.wrap
    // is what this registry keeps.
    this.executor = ExecutorWrapper.wrap(executor);
    this.store = store;
    this.supplier = supplier;
  }
}
