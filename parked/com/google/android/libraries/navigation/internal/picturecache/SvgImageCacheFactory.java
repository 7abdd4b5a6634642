/*
 * Injection factory that builds a new SvgImageCache on each get(), asking the provider for a
 * PoolListener at that moment. The constructor is private, so create() is the way to get a
 * factory.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import com.google.android.libraries.navigation.internal.cache.PoolListener;
import com.google.android.libraries.navigation.internal.inject.Factory;
import com.google.android.libraries.navigation.internal.provider.Provider2;

public final class SvgImageCacheFactory implements Factory {
    private final Provider2<PoolListener> provider;

    private SvgImageCacheFactory(Provider2<PoolListener> provider) {
        this.provider = provider;
    }

    private static SvgImageCache createCache(PoolListener poolListener) {
        return new SvgImageCache(poolListener);
    }

    public static SvgImageCacheFactory create(Provider2<PoolListener> provider) {
        return new SvgImageCacheFactory(provider);
    }

    @Override
    public final Object get() {
        // Returns Object as the Factory interface requires; each call yields a different cache
        // instance.
        return provideCache();
    }

    private final SvgImageCache provideCache() {
        return createCache(this.provider.get());
    }
}
