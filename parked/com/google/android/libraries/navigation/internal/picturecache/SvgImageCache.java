/*
 * Two-level cache for decoded pictures and rendered bitmaps. Each kind has a bounded cache, with a
 * limit of 16 for pictures and 1024000 bytes for bitmaps, backed by a memory cache. A lookup tries
 * the bounded level, then the memory level, and only then the caller's supplier, and it writes the
 * result back to both levels. Each kind locks on its own bounded cache, so picture and bitmap
 * lookups don't block each other, but the supplier runs while that lock is held.
 */
package com.google.android.libraries.navigation.internal.picturecache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;

import com.google.android.libraries.navigation.internal.base.Supplier;
import com.google.android.libraries.navigation.internal.cache.BoundedCache;
import com.google.android.libraries.navigation.internal.cache.PoolListener;
import com.google.android.libraries.navigation.internal.memorycache.BitmapMemoryCache;
import com.google.android.libraries.navigation.internal.memorycache.MemoryCache;
import com.google.android.libraries.navigation.internal.memorycache.PictureMemoryCache;

public final class SvgImageCache {
    private final BoundedCache<ResourceKey, Picture> pictureCache;
    private final MemoryCache<ResourceKey, Picture> pictureMemory = new PictureMemoryCache();
    private final BoundedCache<BitmapKey, Bitmap> bitmapCache;
    private final MemoryCache<BitmapKey, Bitmap> bitmapMemory = new BitmapMemoryCache();

    SvgImageCache(PoolListener poolListener) {
        this.pictureCache = new BoundedCache<>(16, BoundedCache.CacheType.SVG_PICTURE, poolListener);
        this.bitmapCache = new BitmapCache(1024000, BoundedCache.CacheType.SVG_BITMAP, poolListener);
    }

    // Looks in the bounded cache first, then in the memory cache, and only asks the supplier when both miss.
    public final Picture getPicture(Resources resources, int resourceId, Supplier<Picture> supplier) {
        // The key copies the current Configuration, so the same id under another locale or density
        // is cached separately.
        ResourceKey key = ResourceKey.create(resources.getConfiguration(), resourceId);
        synchronized (this.pictureCache) {
            Picture picture = this.pictureCache.get(key);
            if (picture == null) {
                picture = this.pictureMemory.get(key);
                if (picture == null) {
                    picture = supplier.get();
                }
                // A value found in the memory level is also put back here, which returns it to the
                // bounded level.
                this.pictureCache.put(key, picture);
            }
            // Runs on every path, bounded hits included, so the memory level is refreshed on each
            // lookup.
            this.pictureMemory.put(key, picture);
            return picture;
        }
    }

    /**
     * Follows the same flow as getPicture, keyed by the caller's BitmapKey. The supplier runs
     * under the bitmapCache lock, so a slow render holds up every other bitmap lookup until it
     * finishes.
     */
    public final Bitmap getBitmap(BitmapKey bitmapKey, Supplier<Bitmap> supplier) {
        synchronized (this.bitmapCache) {
            Bitmap bitmap = this.bitmapCache.get(bitmapKey);
            if (bitmap == null) {
                bitmap = this.bitmapMemory.get(bitmapKey);
                if (bitmap == null) {
                    bitmap = supplier.get();
                }
                this.bitmapCache.put(bitmapKey, bitmap);
            }
            this.bitmapMemory.put(bitmapKey, bitmap);
            return bitmap;
        }
    }
}
