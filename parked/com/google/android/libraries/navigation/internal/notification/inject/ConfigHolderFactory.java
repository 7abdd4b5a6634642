/*
 * Builds a fresh ConfigHolder on each call to a(), wrapping whatever ConfigProvider
 * holderProvider.a() returns at that moment. The private constructor leaves the static create
 * method as the way to obtain a factory.
 */
package com.google.android.libraries.navigation.internal.notification.inject;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.ahm.a_2;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;

/** Factory for {@link ConfigHolder}. */
public final class ConfigHolderFactory implements f_2 {
  private final a_2<ConfigProvider> holderProvider;

  private ConfigHolderFactory(a_2<ConfigProvider> holderProvider) {
    this.holderProvider = holderProvider;
  }

  public static ConfigHolderFactory create(a_2<ConfigProvider> holderProvider) {
    return new ConfigHolderFactory(holderProvider);
  }

  private static ConfigHolder newHolder(ConfigProvider configProvider) {
    return new ConfigHolder(configProvider);
  }

  private final ConfigHolder buildHolder() {
    return newHolder(holderProvider.a());
  }

  /**
   * Each call builds and returns a new holder; no instance is cached here.
   */
  @Override
  public final Object a() {
    return buildHolder();
  }
}
