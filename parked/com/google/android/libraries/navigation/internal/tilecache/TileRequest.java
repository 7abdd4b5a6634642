/*
 * An abstract request for a map tile, built through static factories that all return a
 * TileRequestImpl carrying the given place type, layer state, listener and request options. The
 * two normal factories fill in fixed defaults, while create lets the caller set every field.
 * Purposes are sorted into prefetch kinds by two checks: a static one that takes a purpose, and an
 * instance one that reads the request's own purpose.
 */
package com.google.android.libraries.navigation.internal.tilecache;

import com.google.android.libraries.navigation.internal.paint.PlaceType;
import com.google.android.libraries.navigation.internal.maptile.MapTileProto;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.cache.TileSource;

/**
 * A request for a map tile.
 */
public abstract class TileRequest {

    /**
     * Creates a normal request.
     */
    public static TileRequest createNormal(PlaceType requestType, TileState layerState, TileSource listener) {
        // Defaults are purpose NORMAL, refreshable and cancellable true, priority 0, not offline,
        // an empty tag, retries -1 and background true.
        return new TileRequestImpl(requestType, layerState, listener, MapTileProto.PaintRequest.Purpose.NORMAL, true, true, 0, false, "", -1, true);
    }

    /**
     * Uses the same defaults as createNormal, except that the caller chooses refreshable and
     * cancellable.
     */
    static TileRequest createNormalWithFlags(PlaceType requestType, TileState layerState, TileSource listener, boolean refreshable, boolean cancellable) {
        return new TileRequestImpl(requestType, layerState, listener, MapTileProto.PaintRequest.Purpose.NORMAL, refreshable, cancellable, 0, false, "", -1, true);
    }

    /**
     * Only PREFETCH_OFFLINE_MAP and PREFETCH_SAVE_THIS_ROUTE count here, so PREFETCH_AREA gives
     * false, while isPrefetch gives true for it. The purpose must be non-null because equals is
     * called on it.
     */
    public static boolean isPrefetchType(MapTileProto.PaintRequest.Purpose purpose) {
        if (!purpose.equals(MapTileProto.PaintRequest.Purpose.PREFETCH_OFFLINE_MAP) && !purpose.equals(MapTileProto.PaintRequest.Purpose.PREFETCH_SAVE_THIS_ROUTE)) {
            return false;
        }
        return true;
    }

    abstract TileSource getListener();

    abstract String getTag();

    abstract PlaceType getRequestType();

    /**
     * Returns the layer state which this request applies to.
     */
    public abstract TileState getLayer();

    /**
     * Counts four purposes as prefetch: the two that isPrefetchType accepts, plus PREFETCH_AREA
     * and PREFETCH_ROUTE.
     */
    public final boolean isPrefetch() {
        MapTileProto.PaintRequest.Purpose purpose = getPurpose();
        if (!purpose.equals(MapTileProto.PaintRequest.Purpose.PREFETCH_AREA) && !purpose.equals(MapTileProto.PaintRequest.Purpose.PREFETCH_ROUTE) && !purpose.equals(MapTileProto.PaintRequest.Purpose.PREFETCH_OFFLINE_MAP) && !purpose.equals(MapTileProto.PaintRequest.Purpose.PREFETCH_SAVE_THIS_ROUTE)) {
            return false;
        }
        return true;
    }

    abstract MapTileProto.PaintRequest.Purpose getPurpose();

    abstract boolean isRefreshable();

    abstract boolean isCancellable();

    abstract int getPriority();

    abstract boolean isOffline();

    abstract int getRetries();

    abstract boolean isBackground();

    /**
     * Passes every argument through unchanged, in the same order as the constructor takes them.
     */
    public static TileRequest create(PlaceType requestType, TileState state, TileSource listener, MapTileProto.PaintRequest.Purpose purpose, boolean refreshable, boolean cancellable, int priority, boolean offline, String tag, int retries, boolean background) {
        return new TileRequestImpl(requestType, state, listener, purpose, refreshable, cancellable, priority, offline, tag, retries, background);
    }
}
