/*
 * Keeps a bounded stack of reusable objects. acquire pops the most recently offered item, or asks
 * the subclass's create for a new one when the pool is empty; offer pushes an item back unless the
 * pool already holds maxSize. Storing the first item registers the pool with its listener under a
 * built name, and a trim that empties the pool unregisters it, so the listener only knows pools
 * that hold items. Hit and miss reporting happens only when an explicit listener with a cache
 * config is given and the cache type is logged. Every method that touches the item list is
 * synchronized on the pool.
 */
package com.google.android.libraries.navigation.internal.cache;

import com.google.android.libraries.navigation.internal.config.CacheConfig;
import com.google.android.libraries.navigation.internal.logging.Logger;
import com.google.android.libraries.navigation.internal.metrics.PerformanceMetrics;
import com.google.android.libraries.navigation.internal.text.NameBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectPool<T> implements Trimmable {
    /**
     * Fallback listener, read only when a pool is constructed without one, so changing it later
     * does not affect pools that already exist.
     */
    public static volatile PoolListener defaultListener = null;
    private static final Logger logger = Logger.forPath("com/google/android/libraries/navigation/internal/lw/o");
    private final PoolListener listener;
    /**
     * True from the first addItem that finds a non-null listener until a trim leaves the item list
     * empty.
     */
    private boolean registered;
    private int maxSize;
    private final List<T> items = new ArrayList();
    private final NameBuilder name;
    private final CacheHitObserver hitObserver;
    private final CacheType cacheType;

    /**
     * index selects the metrics slot passed to the hit observer, and logged decides whether a pool
     * of this type gets an observer at all.
     */
    public enum CacheType {
        ALL_OBJECT_POOL("All Object Pool Caches", 0, true),
        SHAKE_GESTURE_RECOGNIZER_IMPL("Shake Gesture Recognizer Impl Cache", 1, true),
        GENERIC_DISK_CACHE_HASH_BITS("Generic Disk Cache Hash Bits Cache", 2, true),
        RESOURCE_MANAGER_IMPL_BITMAP_POOL("Resource Manager Impl Bitmap Pool Cache", 3, true),
        RESOURCE_MANAGER_IMPL_BITMAP_OPTIONS_POOL("Resource Manager Impl Bitmap Options Pool Cache", 4, true),
        CALLOUT_LABELS("Callout Labels Cache", 5, false),
        LINE_LABELS("Line Labels Cache", 6, false),
        POINTS_LABELS("Point Labels Cache", 7, false),
        GENERIC_DISK_CACHE("Generic Disk Cache", 8, true),
        BYTE_ARRAY_POOL("Byte Array Pool Cache", 9, true),
        OTHER("Other Caches", 10, true),
        NO_LOGGING_FOR_TEST("CacheHitLogger disabled cache for testing", 11, false);
        
        public final int index;
        public final boolean logged;

        CacheType(String description, int index, boolean logged) {
            this.index = index;
            this.logged = logged;
        }
    }

    public ObjectPool(PoolListener poolListener, CacheType cacheType) {
        // Default capacity of 256 and an empty suffix, so the pool's name is just its cache type.
        this(256, poolListener, cacheType, "");
    }

    public ObjectPool(int maxSize, String suffix) {
        // Passing a null listener means defaultListener is used and no hit logging is set up,
        // because the config is read only from an explicit listener.
        this(maxSize, null, CacheType.OTHER, suffix);
    }

    private ObjectPool(int maxSize, PoolListener poolListener, CacheType cacheType, String suffix) {
        this.maxSize = maxSize;
        this.cacheType = cacheType;
        if (poolListener != null) {
            this.listener = poolListener;
        } else {
            this.listener = defaultListener;
        }
        if (!suffix.isEmpty()) {
            // The name joins the cache type, ": " and the suffix, so different pools of the same
            // type can be told apart.
            this.name = NameBuilder.concat(NameBuilder.concat(NameBuilder.concat(null, cacheType), NameBuilder.of(": ")), NameBuilder.of(suffix));
        } else {
            this.name = NameBuilder.concat(null, cacheType);
        }
        // Hit/miss logging only applies when an explicit listener supplies a config.
        CacheConfig cacheConfig = poolListener == null ? null : poolListener.cacheConfig;
        if (cacheConfig != null && cacheType.logged) {
            // The observer gets this type's index together with the ALL_OBJECT_POOL index, plus
            // the object-pool hit and miss metrics.
            this.hitObserver = new CacheHitLogger(cacheConfig).newObserver(cacheType.index, CacheType.ALL_OBJECT_POOL.index, PerformanceMetrics.objectPoolCacheHit, PerformanceMetrics.objectPoolCacheMiss);
        } else {
            this.hitObserver = null;
        }
    }

    /**
     * Called by acquire while the pool lock is held, whenever no stored item is available; the new
     * object is not stored in the pool.
     */
    public abstract T create();

    public final synchronized void clear() {
        // A fraction of 0 keeps nothing, so every item is dropped and a registered pool
        // unregisters from its listener.
        trim(0.0f);
    }

    @Override
    public final synchronized String describeSize() {
        int size;
        size = this.items.size();
        return new StringBuilder(17).append("size: ").append(size).toString();
    }

    public synchronized boolean offer(T item) {
        // A full pool rejects the item and returns false, and the caller keeps it.
        if (this.items.size() >= this.maxSize) {
            return false;
        }
        addItem(this.items, item);
        return true;
    }

    public synchronized String toString() {
        String poolName;
        int size;
        poolName = String.valueOf(this.name);
        size = this.items.size();
        int limit = this.maxSize;
        // For example, a pool holding 3 items with the default limit prints as "ObjectPool[name:
        // <name>; 3/256]".
        return new StringBuilder(poolName.length() + 43).append("ObjectPool[name: ").append(poolName).append("; ").append(size).append("/").append(limit).append("]").toString();
    }

    /**
     * Keeps the first floor(size * fraction) entries and returns how many were removed: size 10
     * with fraction 0.25 keeps 2 and returns 8. Items leave from the end, so the most recently
     * offered items are dropped first.
     */
    protected synchronized <T> int trimList(List<T> list, float fraction) {
        int size;
        size = list.size();
        int keep = (int) (size * fraction);
        while (list.size() > keep) {
            // Removing the last element avoids shifting the rest of the ArrayList.
            list.remove(list.size() - 1);
        }
        // Once the pool is empty it no longer needs to be known to the listener.
        if (this.registered && this.items.isEmpty()) {
            PoolListener poolListener = this.listener;
            if (poolListener != null) {
                poolListener.unregister(this);
            }
            this.registered = false;
        }
        return size - keep;
    }

    @Override
    public synchronized int trim(float fraction) {
        return trimList(this.items, fraction);
    }

    /**
     * LIFO: the hit or miss is recorded before either branch runs, based only on whether the pool
     * was empty.
     */
    public final synchronized T acquire() {
        int size = this.items.size();
        CacheHitObserver cacheHitObserver = this.hitObserver;
        if (cacheHitObserver != null && this.cacheType.logged) {
            if (size != 0) {
                cacheHitObserver.onHit();
            } else {
                cacheHitObserver.onMiss();
            }
        }
        if (size == 0) {
            // A created object is handed straight to the caller and counts toward the pool only if
            // it is later offered.
            return create();
        }
        List<T> list = this.items;
        return list.remove(size - 1);
    }

    private final synchronized void addItem(List<T> list, T item) {
        // Registers the pool with its listener the first time an item is stored.
        if (!this.registered) {
            // With no listener, registered stays false, so this check runs again on every add.
            if (this.listener != null) {
                PoolListener poolListener = this.listener;
                NameBuilder nameBuilder = this.name;
                poolListener.register(this, nameBuilder);
                this.registered = true;
            }
        }
        list.add(item);
    }
}
