/*
 * Supplies the Cached<AdData> held by an AdCacheManager. Each a() call fetches a manager from the
 * stored source, reads its cache value through AdCacheReader, and passes that value through j_2.b
 * before returning it. The manager is fetched again on every call rather than kept in a field.
 */
package com.google.android.libraries.navigation.internal.adcache;

import com.google.android.libraries.navigation.internal.timing2.AdData;
import com.google.android.libraries.navigation.internal.agm.f_2;
import com.google.android.libraries.navigation.internal.agm.j_2;
import com.google.android.libraries.navigation.internal.cache.Cached;

public final class CachedAdProvider implements f_2 {
   private final com.google.android.libraries.navigation.internal.ahm.a_2<AdCacheManager> provider;

   private CachedAdProvider(com.google.android.libraries.navigation.internal.ahm.a_2<AdCacheManager> provider) {
      this.provider = provider;
   }

   public static CachedAdProvider of(com.google.android.libraries.navigation.internal.ahm.a_2<AdCacheManager> provider) {
      return new CachedAdProvider(provider);
   }

   private static Cached<AdData> adCacheOf(AdCacheManager manager) {
      return j_2.b(AdCacheReader.getAdCache(manager));
   }

   @Override
   public final Object a() {
      return this.provideAdCache();
   }

   private final Cached<AdData> provideAdCache() {
      return adCacheOf(this.provider.a());
   }
}
