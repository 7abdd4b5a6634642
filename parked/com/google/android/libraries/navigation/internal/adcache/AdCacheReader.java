/*
 * Reads the value field of a manager's CacheHolder, for same-package callers such as
 * CachedAdProvider.
 */
package com.google.android.libraries.navigation.internal.adcache;

import com.google.android.libraries.navigation.internal.timing2.AdData;
import com.google.android.libraries.navigation.internal.cache.Cached;

public class AdCacheReader {
   static Cached<AdData> getAdCache(AdCacheManager manager) {
      return manager.cache.value;
   }
}
