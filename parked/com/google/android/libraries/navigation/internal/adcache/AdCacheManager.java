/*
 * Keeps the latest AdData in a CacheHolder and replaces it when the settings allow. The holder
 * starts at AdData.DEFAULT_INSTANCE. updateAd checks the updatesEnabled flag read through
 * settings, records one count through config, then stores the update. It does all of this under
 * the instance lock, so concurrent updates apply one at a time.
 */
package com.google.android.libraries.navigation.internal.adcache;

import com.google.android.libraries.navigation.internal.timing2.AdData;
import com.google.android.libraries.navigation.internal.cache.CacheHolder;
import com.google.android.libraries.navigation.internal.metrics.ClientMetrics;
import com.google.android.libraries.navigation.internal.settings3.ConfigProvider;
import com.google.android.libraries.navigation.internal.stats.CacheConfig;

public class AdCacheManager {
   private static final com.google.android.libraries.navigation.internal.aax.b_2 logger = com.google.android.libraries.navigation.internal.aax.b_2.a("com/google/android/libraries/navigation/internal/mx/d");
   /**
    * Public so AdCacheReader can read its value field directly.
    */
   public final CacheHolder<AdData> cache = new CacheHolder<>(AdData.DEFAULT_INSTANCE);
   private final com.google.android.libraries.navigation.internal.agi.a_2<CacheConfig> config;
   private final com.google.android.libraries.navigation.internal.agi.a_2<ConfigProvider> settings;

   AdCacheManager(com.google.android.libraries.navigation.internal.agi.a_2<CacheConfig> config,
         com.google.android.libraries.navigation.internal.agi.a_2<ConfigProvider> settings) {
      this.config = config;
      this.settings = settings;
   }

   public synchronized void updateAd(AdData update) {
      // Updates are ignored unless the settings enable them.
      if (!this.settings.a().parameters().updatesEnabled) {
         return;
      }

      // Counted only for accepted updates, before the store; a rejected update records nothing.
      this.config.a().recordMetric(ClientMetrics.serverResetSignalReceivedCount, 1L);
      this.cache.set(update);
   }
}
