/*
 * Each a() call builds a NamedCache named RESOURCE_MANAGER_SOFT_RESOURCE, with 32 as its first
 * argument and the factory's result as listener.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.agi.a_2;
import com.google.android.libraries.navigation.internal.cache.NamedCache;
import com.google.android.libraries.navigation.internal.cache.PoolListener;
import com.google.android.libraries.navigation.internal.resource.ManagedResource;

import java.lang.ref.SoftReference;

final class SoftResourceCacheSupplier implements cb_2 {
    private final a_2 factory;

    @Override
    public Object a() {
        return this.createSoftCache();
    }

    private NamedCache<String, SoftReference<ManagedResource>> createSoftCache() {
        // Values are SoftReferences, so a cached ManagedResource may be reclaimed under memory
        // pressure and callers must handle a cleared reference.
        return new NamedCache<>(32, NamedCache.CacheName.RESOURCE_MANAGER_SOFT_RESOURCE, (PoolListener) factory.a());
    }

    SoftResourceCacheSupplier(a_2 factory) {
        this.factory = factory;
    }
}
