/*
 * A read-only view of a fetch's expiry, size, timeout, scale, zoom range and retry limit.
 */
package com.google.android.libraries.navigation.internal.tilecache;

public interface TileFetchStats {

    long getExpiryMillis();

    long getSizeBytes();

    long getTimeoutMillis();

    double getScaleFactor();

    double getMinZoom();

    double getMaxZoom();

    int getRetryLimit();
}
