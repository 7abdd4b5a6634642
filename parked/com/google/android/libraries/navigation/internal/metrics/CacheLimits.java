/*
 * Holds shared CacheLimit constants. Two are size limits built from SizeCacheLimit. Three are
 * count limits, assigned from the RangeLimit objects the static block creates in sequence.
 */
package com.google.android.libraries.navigation.internal.metrics;

import com.google.android.libraries.navigation.internal.clearcut2.CacheLimit;
import com.google.android.libraries.navigation.internal.clearcut2.RangeLimit;

// Shared size and count limits.
public final class CacheLimits {

    /**
     * The argument is 1024 * 1024 = 1,048,576, evaluated as a long because of the 1L factor.
     */
    public static final CacheLimit SMALL_CACHE_SIZE = new SizeCacheLimit(1L * 1024 * 1024);

    /**
     * The argument is 1024 * 1024 * 1024 = 1,073,741,824, which is 1024 times the value behind
     * SMALL_CACHE_SIZE.
     */
    public static final CacheLimit LARGE_CACHE_SIZE = new SizeCacheLimit(1024L * 1024 * 1024);

    /**
     * Left blank here; Java requires the static block to assign this final field exactly once, as
     * with the two fields below.
     */
    public static final CacheLimit SMALL_COUNT_LIMIT;

    public static final CacheLimit TINY_COUNT_LIMIT;

    public static final CacheLimit MIN_COUNT_LIMIT;

    // Limits that are not stored are still constructed, in this order.
    static {
        new RangeLimit(50, 0, 1000);
        SMALL_COUNT_LIMIT = new RangeLimit(10, 0, 1000);
        new RangeLimit(10000, 0, 10000000);
        new RangeLimit(100, 0, 100000);
        TINY_COUNT_LIMIT = new RangeLimit(5, 0, 100);
        new RangeLimit(2, 0, 32);
        new RangeLimit(1, 0, 999);
        new RangeLimit(20, 0, 15000);
        MIN_COUNT_LIMIT = new RangeLimit(1, 0, 100);
        new RangeLimit(4, 0, 104);
        new RangeLimit(5, 0, 50);
    }

}
