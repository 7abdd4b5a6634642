/*
 * Each a() call builds a NamedCache from string keys to ManagedResource, named
 * RESOURCE_MANAGER_RESOURCE, with 64 as its first argument and the factory's result as its
 * listener.
 */
package com.google.android.libraries.navigation.internal.resourcemanager;

import com.google.android.libraries.navigation.internal.aat.cb_2;
import com.google.android.libraries.navigation.internal.agi.a_2;
import com.google.android.libraries.navigation.internal.cache.NamedCache;
import com.google.android.libraries.navigation.internal.cache.PoolListener;
import com.google.android.libraries.navigation.internal.resource.ManagedResource;

final class ResourceCacheSupplier implements cb_2 {
    private final a_2 factory;

    @Override
    public Object a() {
        return this.createResourceCache();
    }

    private NamedCache<String, ManagedResource> createResourceCache() {
        // The cast throws ClassCastException if the factory yields anything other than a
        // PoolListener.
        return new NamedCache<>(64, NamedCache.CacheName.RESOURCE_MANAGER_RESOURCE, (PoolListener) factory.a());
    }

    ResourceCacheSupplier(a_2 factory) {
        this.factory = factory;
    }
}
