package com.google.android.libraries.navigation.internal.picturecache;

import android.graphics.Bitmap;

import androidx.core.graphics.BitmapCompat;

import com.google.android.libraries.navigation.internal.cache.BoundedCache;
import com.google.android.libraries.navigation.internal.cache.PoolListener;

/**
 * Bounded cache whose size is counted in bitmap bytes, not entries.
 */
final class BitmapCache extends BoundedCache {
    // Entries are weighed by the bytes their bitmaps take.
    @Override
    public final int sizeOf(Object obj) {
        return BitmapCompat.getAllocationByteCount((Bitmap) obj);
    }

    BitmapCache(int maxSize, BoundedCache.CacheType cacheType, PoolListener poolListener) {
        // The budget is maxSize bytes, compared against the sum of sizeOf over all entries.
        super(maxSize, cacheType, poolListener);
    }
}
