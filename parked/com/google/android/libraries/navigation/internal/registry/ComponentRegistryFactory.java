/*
 * Builds a new ComponentRegistry on each get call. The route callback, executor and clock are
 * pulled from their providers at that moment, while the config provider is passed on wrapped by
 * ProviderHelper.toLazy. The factory itself only stores the four providers given to create, and
 * its private constructor forces construction through that static method. A call to get goes to
 * buildRegistry, which reads the providers, and then to createRegistry, which calls the
 * package-private ComponentRegistry constructor.
 */
package com.google.android.libraries.navigation.internal.registry;

import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.factories.Factory;
import com.google.android.libraries.navigation.internal.factories.ProviderHelper;
import com.google.android.libraries.navigation.internal.impressions.RouteCallback;
import com.google.android.libraries.navigation.internal.lazy.LazyProvider;
import com.google.android.libraries.navigation.internal.providers.Provider2;
import com.google.android.libraries.navigation.internal.time.Clock;

import java.util.concurrent.Executor;

public final class ComponentRegistryFactory implements Factory<ComponentRegistry> {

  private final Provider2<RouteCallback> clientProvider;
  private final Provider2<Executor> executorProvider;
  private final Provider2<Clock> storeProvider;
  private final Provider2<ConfigProvider> supplierProvider;

  private ComponentRegistryFactory(
      Provider2<RouteCallback> clientProvider, Provider2<Executor> executorProvider,
      Provider2<Clock> storeProvider,
      Provider2<ConfigProvider> supplierProvider) {
    this.clientProvider = clientProvider;
    this.executorProvider = executorProvider;
    this.storeProvider = storeProvider;
    this.supplierProvider = supplierProvider;
  }

  public static ComponentRegistryFactory create(
      Provider2<RouteCallback> clientProvider, Provider2<Executor> executorProvider,
      Provider2<Clock> storeProvider,
      Provider2<ConfigProvider> supplierProvider) {
    return new ComponentRegistryFactory(
        clientProvider, executorProvider, storeProvider, supplierProvider);
  }

  private static ComponentRegistry createRegistry(
      RouteCallback client, Executor executor, Clock store,
      LazyProvider<ConfigProvider> supplier) {
    return new ComponentRegistry(
        client, executor, store, supplier);
  }

  /**
   * Nothing is cached, so every call builds a separate registry.
   */
  @Override
  public final ComponentRegistry get() {
    ComponentRegistry result = buildRegistry();
    return result;
  }

  private final ComponentRegistry buildRegistry() {
    // Three providers are called here on each build, so a registry gets whatever they return at
    // that time. The config provider is only wrapped and passed along, not called here.
    return createRegistry(
        clientProvider.get(), executorProvider.get(), storeProvider.get(),
        ProviderHelper.toLazy(supplierProvider));
  }
}
