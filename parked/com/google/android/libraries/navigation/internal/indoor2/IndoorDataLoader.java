/*
 * Loads indoor building data for map tiles and keeps it in three caches: tile footprints,
 * buildings and levels. loadTiles rounds each requested tile with atZoom(14), queues the caller's
 * callback in pendingRequests and schedules at most one fetchTile per tile on the executor.
 * fetchTile answers queued callers from indoorMetadataCache when it can, or else starts a
 * tile-store request. The building and level caches are filled from the footprints' buildings, and
 * updateCaches sets their active keys. pendingRequests is shared across threads and is only
 * touched while holding the lock on this object.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.FeatureId;
import com.google.android.libraries.navigation.internal.aav.ea_2;
import com.google.android.libraries.navigation.internal.cache.CacheMetrics;
import com.google.android.libraries.navigation.internal.cache.PoolListener;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;
import com.google.android.libraries.navigation.internal.indoormodel.IndoorBuilding;
import com.google.android.libraries.navigation.internal.indoormodel.IndoorLevel;
import com.google.android.libraries.navigation.internal.tilecache.LocalTileStore;
import com.google.android.libraries.navigation.internal.tilecache.TileStoreProvider;
import com.google.android.libraries.navigation.internal.tileproto.PlaceType;
import com.google.android.libraries.navigation.internal.tiles.TileStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class IndoorDataLoader {
    private final Executor executor;
    private final TileStoreProvider provider;
    private final IndoorListenerFactory requestFactory;
    /**
     * Holds up to 50 tiles' footprint collections. fetchTile reads it, and registerTiles sets its
     * active keys.
     */
    public final LruCache<TileState, Collection<BuildingFootprint>> indoorMetadataCache;
    private final AsyncCache<FeatureId, IndoorBuilding> buildingCache;
    private final AsyncCache<FeatureId, IndoorLevel> levelCache;
    /**
     * Maps each tile that has a request in flight to the callbacks waiting on it. Its key set
     * shows which tiles already have a fetch scheduled.
     */
    public final Map<TileState, List<TileResultCallback>> pendingRequests;

    public IndoorDataLoader(PoolListener poolListener, Executor executor, TileStoreProvider provider) {
        this(new IndoorListenerFactory(), poolListener, executor, provider);
    }

    /**
     * Requests that both round to the same tile form one set entry, so the callback is queued once
     * for that tile.
     */
    public final void loadTiles(Collection<TileState> collection, TileResultCallback tileResultCallback) {
        Set<TileState> set = new HashSet<>();
        for (TileState tileState : collection) {
            set.add(tileState.atZoom(14));
        }
        for (TileState tileState : set) {
            int n = tileState.zoom;
            boolean newRequest = false;
            // Tiles still below zoom 14 after rounding are answered right away with status 0 and
            // never reach the queue or the executor.
            if (n < 14) {
                tileResultCallback.onTileLoaded(tileState, 0, ea_2.g());
                continue;
            }
            // The check for an existing list and the insert happen under one lock. Because of
            // that, only the first of several concurrent callers for a tile sets newRequest.
            synchronized (this) {
                List<TileResultCallback> list = this.pendingRequests.get(tileState);
                if (list == null) {
                    newRequest = true;
                    list = new ArrayList<>();
                    this.pendingRequests.put(tileState, list);
                }
                list.add(tileResultCallback);
            }
            // The task is scheduled outside the lock so that the executor's work never runs while
            // this monitor is held.
            if (newRequest) {
                this.executor.execute(() -> fetchTile(tileState));
            }
        }
    }

    /**
     * The set of building IDs and the set of level IDs become the active keys of their stores, so
     * repeated IDs count once. Footprints without a building add nothing.
     */
    public final void updateCaches(Collection<BuildingFootprint> collection) {
        Set<FeatureId> buildingIds = new HashSet<>();
        Set<FeatureId> levelIds = new HashSet<>();
        for (BuildingFootprint footprint : collection) {
            IndoorBuilding building = footprint.building;
            if (building == null) continue;
            buildingIds.add(building.id);
            ea_2<IndoorLevel> levels = building.levels;
            int size = levels.size();
            int i = 0;
            while (i < size) {
                Object level = levels.get(i);
                ++i;
                levelIds.add(((IndoorLevel) level).reference.id);
            }
        }
        this.buildingCache.store.setActiveKeys(buildingIds);
        this.levelCache.store.setActiveKeys(levelIds);
    }

    /**
     * Puts each footprint's building and all of its levels into the async caches. A null
     * collection is ignored.
     */
    final void refreshCaches(Collection<BuildingFootprint> collection) {
        if (collection == null) {
            return;
        }
        for (BuildingFootprint footprint : collection) {
            IndoorBuilding building = footprint.building;
            if (building == null) continue;
            this.cacheBuildingOf(building);
            this.cacheLevelsOf(building);
        }
    }

    /**
     * Sets the capacities: 50 tiles for footprints, and 1024 entries each for buildings and
     * levels.
     */
    private IndoorDataLoader(IndoorListenerFactory indoorListenerFactory, PoolListener poolListener, Executor executor, TileStoreProvider provider) {
        this.executor = executor;
        this.provider = provider;
        this.requestFactory = indoorListenerFactory;
        this.indoorMetadataCache = new LruCache<>(50, CacheMetrics.CacheType.INDOOR_METADATA, poolListener);
        this.buildingCache = new AsyncCache<>(new LruCache<>(1024, CacheMetrics.CacheType.INDOOR_BUILDING, poolListener));
        this.levelCache = new AsyncCache<>(new LruCache<>(1024, CacheMetrics.CacheType.INDOOR_LEVEL, poolListener));
        this.pendingRequests = new HashMap<>();
    }

    public final void cacheBuilding(FeatureId featureId, IndoorBuildingCallback indoorBuildingCallback) {
        this.buildingCache.getAsync(featureId, indoorBuildingCallback);
    }

    public final void cacheLevel(FeatureId featureId, IndoorLevelCallback indoorLevelCallback) {
        this.levelCache.getAsync(featureId, indoorLevelCallback);
    }

    private final void cacheLevelsOf(IndoorBuilding building) {
        if (building == null) {
            return;
        }
        ea_2<IndoorLevel> levels = building.levels;
        int n = levels.size();
        int n2 = 0;
        while (n2 < n) {
            Object object = levels.get(n2);
            ++n2;
            IndoorLevel level = (IndoorLevel) object;
            this.levelCache.put(level.reference.id, level);
        }
    }

    /**
     * Hands the whole tile collection to the footprint cache's setActiveKeys.
     */
    public final void registerTiles(Collection<TileState> collection) {
        this.indoorMetadataCache.setActiveKeys(collection);
    }

    /**
     * Only the three caches are emptied. Callbacks in pendingRequests stay queued.
     */
    public final void clearAll() {
        this.indoorMetadataCache.clear();
        this.buildingCache.store.clear();
        this.levelCache.store.clear();
    }

    /**
     * Runs on the executor. On a cache hit, it answers queued callers with status 0 and then
     * refreshes the building and level caches from the same footprints.
     */
    final void fetchTile(TileState tileState) {
        Collection<BuildingFootprint> cached = this.indoorMetadataCache.get(tileState);
        if (cached != null) {
            List<TileResultCallback> callbacks;
            // Removing the list under the lock hands its callbacks to this call alone. A second
            // run for the same tile gets null and notifies no one.
            synchronized (this) {
                callbacks = this.pendingRequests.remove(tileState);
            }
            if (callbacks != null) {
                for (TileResultCallback callback : callbacks) {
                    callback.onTileLoaded(tileState, 0, cached);
                }
            }
            this.refreshCaches(cached);
            return;
        }
        TileStore tileStore = this.provider.get(PlaceType.GMM_VECTOR_BASE);
        // Stores that deliver partial results get a subscription. All other stores get a single
        // fetch, with false passed as the third argument.
        boolean partialResults = tileStore instanceof LocalTileStore
                && ((LocalTileStore) tileStore).deliversPartialResults();
        // The forwarding callback is given this loader and the partial-results flag.
        IndoorTileListener listener = IndoorListenerFactory.create(new ForwardingTileCallback(this, partialResults));
        if (partialResults) {
            tileStore.subscribe(tileState, listener);
            return;
        }
        tileStore.fetch(tileState, listener, false);
    }

    /**
     * Buildings with a null ID are skipped because the cache is keyed by ID.
     */
    private final void cacheBuildingOf(IndoorBuilding building) {
        if (building == null) {
            return;
        }
        FeatureId id = building.id;
        if (id == null) {
            return;
        }
        this.buildingCache.put(id, building);
    }
}
