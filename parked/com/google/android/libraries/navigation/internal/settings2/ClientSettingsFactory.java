/*
 * Builds a new ClientSettings on each get() call from the ConfigProvider supplied at that moment,
 * so no settings object is cached between calls.
 */
package com.google.android.libraries.navigation.internal.settings2;

import com.google.android.libraries.navigation.internal.factory.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

public final class ClientSettingsFactory implements Factory {
  private final Provider2<ConfigProvider> provider;

  private ClientSettingsFactory(Provider2<ConfigProvider> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return provideSettings();
  }

  private final ClientSettings provideSettings() {
    return newSettings(provider.get());
  }

  /**
   * The only way to create the factory, since the constructor is private; the provider is not
   * called until get() runs.
   */
  public static ClientSettingsFactory create(Provider2<ConfigProvider> configProvider) {
    return new ClientSettingsFactory(configProvider);
  }

  private static ClientSettings newSettings(ConfigProvider configProvider) {
    return new ClientSettings(configProvider);
  }
}
