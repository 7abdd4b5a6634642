/*
 * On each result, status 0 with non-null layers writes the loader's tile metadata cache and
 * refreshes its building and level caches, and then the callbacks waiting on that tile in
 * pendingRequests get the same result. When built for a store that delivers partial results,
 * status 2 leaves the waiting list registered. Any other status takes the list out of the map, and
 * that first removal is kept in callbacks so later calls reach the same callers.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;

import java.util.Collection;
import java.util.List;

/**
 * Caches tile results and forwards them to the callbacks pending in {@link IndoorDataLoader}.
 */
final class ForwardingTileCallback implements TileResultCallback {
    private final IndoorDataLoader owner;
    private final boolean fromCache;
    private List<TileResultCallback> callbacks;

    ForwardingTileCallback(IndoorDataLoader indoorDataLoader, boolean bl) {
        this.owner = indoorDataLoader;
        this.fromCache = bl;
        this.callbacks = null;
    }

    @Override
    public final void onTileLoaded(TileState tileState, int n, Collection<BuildingFootprint> layers) {
        // Status 0 with layers is the only case that writes caches; other statuses are only
        // forwarded.
        if (n == 0 && layers != null) {
            this.owner.indoorMetadataCache.put(tileState, layers);
            this.owner.refreshCaches(layers);
        }
        List pending;
        // Locks the loader, the same monitor that loadTiles and fetchTile hold when they touch
        // pendingRequests.
        synchronized (this.owner) {
            if (this.fromCache && n == 2) {
                // Later results follow, so the pending callbacks stay registered.
                pending = this.callbacks;
                if (pending == null) {
                    pending = this.owner.pendingRequests.get(tileState);
                }
                if (pending != null) {
                    pending = ea_2.a(pending);
                }
            } else {
                if (this.callbacks == null) {
                    // Only the first final result removes the entry, and the list is kept so a
                    // repeated call still reaches the same callers; a later loadTiles for this
                    // tile finds no entry and starts a new fetch.
                    this.callbacks = this.owner.pendingRequests.remove(tileState);
                }
                pending = this.callbacks;
            }
        }
        // Callbacks run outside the loader's lock, so they can call back into the loader.
        if (pending != null) {
            for (TileResultCallback callback : (List<TileResultCallback>) pending) {
                callback.onTileLoaded(tileState, n, layers);
            }
        }
    }
}
