/*
 * Exposes the parameter container of a ClientParametersManager: each get fetches the manager from
 * its Provider2 and returns its getParameters result, passed through Providers.of.
 */
package com.google.android.libraries.navigation.internal.clientparams;

import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.factory.Providers;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/** Provides parameters. */
public final class ClientParametersProvider implements Factory {
  private final Provider2<ClientParametersManager> provider;

  private ClientParametersProvider(Provider2<ClientParametersManager> provider) {
    this.provider = provider;
  }

  public static ClientParametersProvider of(Provider2<ClientParametersManager> provider) {
    return new ClientParametersProvider(provider);
  }

  /**
   * Static so that a caller already holding a manager can reach its container without a provider;
   * for a ClientParametersManagerImpl the container is its ParametersHolder.
   */
  public static ConfigProvider toParameters(ClientParametersManager manager) {
    return Providers.of(manager.getParameters());
  }

  @Override
  public final Object get() {
    return provideParameters();
  }

  /** Provides the parameters from the parameters manager. */
  private final ConfigProvider provideParameters() {
    return toParameters(provider.get());
  }
}
