/*
 * Presents ClientParameters as TileFetchStats by reading each value straight from the source on
 * every call. The retry limit comes from the retry parameter group and the other six values come
 * from the tile-fetch group, with no caching or conversion in between.
 */
package com.google.android.libraries.navigation.internal.adapters;

import com.google.android.libraries.navigation.internal.params.ClientParameters;
import com.google.android.libraries.navigation.internal.tilecache.TileFetchStats;

final class StatsAdapter implements TileFetchStats {
    private final ClientParameters source;

    @Override
    public final int getRetryLimit() {
        return this.source.getRetryParameters().retryLimit;
    }

    @Override
    public final long getTimeoutMillis() {
        return this.source.getTileFetchParameters().timeoutMillis;
    }

    @Override
    public final double getScaleFactor() {
        return this.source.getTileFetchParameters().scaleFactor;
    }

    @Override
    public final double getMinZoom() {
        return this.source.getTileFetchParameters().minZoom;
    }

    @Override
    public final double getMaxZoom() {
        return this.source.getTileFetchParameters().maxZoom;
    }

    @Override
    public final long getExpiryMillis() {
        return this.source.getTileFetchParameters().expiryMillis;
    }

    @Override
    public final long getSizeBytes() {
        return this.source.getTileFetchParameters().sizeBytes;
    }

    /**
     * Each getter dereferences source, so a null source fails with NullPointerException on the
     * first getter call, not here.
     */
    StatsAdapter(ClientParameters source) {
        this.source = source;
    }
}
