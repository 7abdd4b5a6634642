/*
 * Injection factory that builds a new DisplayNameReader on each get call, pulling a settings store
 * from the held provider at that moment rather than at construction.
 */
package com.google.android.libraries.navigation.internal.accountinfo;

import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;
import com.google.android.libraries.navigation.internal.settings.SettingsStore;

/** Creates {@link DisplayNameReader} instances from a settings provider. */
public final class OwnerNameFactory implements Factory {
  private final Provider2<SettingsStore> settingsProvider;

  /**
   * Reached only through create, which stores the provider without calling it.
   */
  private OwnerNameFactory(Provider2<SettingsStore> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static OwnerNameFactory create(Provider2<SettingsStore> settingsProvider) {
    return new OwnerNameFactory(settingsProvider);
  }

  private static DisplayNameReader wrapSettings(SettingsStore settings) {
    return new DisplayNameReader(settings);
  }

  @Override
  public final Object get() {
    // The provider is queried on every call, so each reader wraps whatever store the provider
    // returns then; the result is typed Object to satisfy Factory.
    return wrapSettings(settingsProvider.get());
  }
}
