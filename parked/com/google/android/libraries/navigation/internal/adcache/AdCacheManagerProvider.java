/*
 * Builds a new AdCacheManager on each a() call from two stored sources, one for the config and one
 * for the settings. Instances come only from the static of method, since the constructor is
 * private. provideAdManager passes each source through c_2.b and hands both results to the
 * manager's package-private constructor. Nothing is cached here, so every call yields a distinct
 * manager.
 */
package com.google.android.libraries.navigation.internal.adcache;

import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.stats.CacheConfig;

public final class AdCacheManagerProvider implements f_2 {
   private final com.google.android.libraries.navigation.internal.ahm.a_2<CacheConfig> configProvider;
   private final com.google.android.libraries.navigation.internal.ahm.a_2<ConfigProvider> settingsProvider;

   private AdCacheManagerProvider(com.google.android.libraries.navigation.internal.ahm.a_2<CacheConfig> configProvider,
         com.google.android.libraries.navigation.internal.ahm.a_2<ConfigProvider> settingsProvider) {
      this.configProvider = configProvider;
      this.settingsProvider = settingsProvider;
   }

   public static AdCacheManagerProvider of(com.google.android.libraries.navigation.internal.ahm.a_2<CacheConfig> configProvider,
         com.google.android.libraries.navigation.internal.ahm.a_2<ConfigProvider> settingsProvider) {
      return new AdCacheManagerProvider(configProvider, settingsProvider);
   }

   private static AdCacheManager newManager(com.google.android.libraries.navigation.internal.agi.a_2<CacheConfig> config,
         com.google.android.libraries.navigation.internal.agi.a_2<ConfigProvider> settings) {
      return new AdCacheManager(config, settings);
   }

   /**
    * Declared as Object to match f_2; the returned value is always an AdCacheManager.
    */
   @Override
   public final Object a() {
      return this.provideAdManager();
   }

   private final AdCacheManager provideAdManager() {
      return newManager(com.google.android.libraries.navigation.internal.agm.c_2.b(this.configProvider),
            com.google.android.libraries.navigation.internal.agm.c_2.b(this.settingsProvider));
   }
}
