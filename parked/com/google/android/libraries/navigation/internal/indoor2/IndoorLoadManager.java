/*
 * Tracks which zoom-14 tiles cover the current viewport, the building footprints loaded for them,
 * and which building is active, and reports changes to a LayerListener. Once enable() has been
 * called, updateForViewport replaces the tile set, drops footprints of tiles that left it and
 * re-picks the active building. It then asks IndoorDataLoader for the tiles that have no
 * footprints yet, and TileLoadCallback feeds each result back. changed marks that layersByTile may
 * differ from what takeChangedLayers last reported; listener calls all go through applyLayers.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.apps.gmm.renderer.RenderContext;
import com.google.android.libraries.navigation.internal.aav.du;
import com.google.android.libraries.navigation.internal.aav.ey;
import com.google.android.libraries.navigation.internal.aav.fa_2;
import com.google.android.libraries.navigation.internal.aav.ky;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;
import com.google.android.libraries.navigation.internal.view.FeatureTags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class IndoorLoadManager {
    /**
     * Receives active-building and building-set changes; while it is null, changes are dropped.
     */
    public LayerListener listener;
    /**
     * Render context of the latest viewport update; TileLoadCallback compares against it to ignore
     * results requested under an older one.
     */
    public volatile RenderContext renderer;
    private final IndoorDataLoader loader;
    public final Map<TileState, Collection<BuildingFootprint>> layersByTile = new HashMap();
    public final Collection<TileState> tiles = new HashSet();
    /**
     * Starts true so the first takeChangedLayers rebuilds and compares the set.
     */
    public boolean changed = true;
    private BuildingFootprint activeLayer;
    private Set<BuildingFootprint> pendingLayers;
    private boolean started;

    public IndoorLoadManager(IndoorDataLoader indoorDataLoader) {
        this.loader = indoorDataLoader;
    }

    private static ViewBounds computeBounds(FeatureTags featureTags) {
        CameraPosition2 cameraPosition2 = featureTags.camera().target;
        double d = IndoorLoadManager.computeZoomScale(featureTags);
        return ViewBounds.around(cameraPosition2, (int)(cameraPosition2.unitsPerMeter() * d));
    }

    /**
     * Returns 8 up to zoom 19 and halves it for each level above; for example, zoom 20 gives 4 and
     * zoom 21.5 gives about 1.41. computeBounds multiplies it by the target's unitsPerMeter() and
     * truncates it to int.
     */
    private static double computeZoomScale(FeatureTags featureTags) {
        double d = featureTags.camera().zoom;
        if (d > 19.0) {
            return 8.0 / Math.pow(2.0, d - 19.0);
        }
        return 8.0;
    }

    /**
     * Returns a new set, so the loader can iterate it outside this lock; tiles that already have
     * footprints aren't requested again.
     */
    private synchronized Collection<TileState> getNewTiles() {
        HashSet hashSet = new HashSet();
        for (TileState tileState : this.tiles) {
            if (this.layersByTile.containsKey(tileState)) continue;
            hashSet.add(tileState);
        }
        return hashSet;
    }

    private static Collection<TileState> getTilesFor(FeatureTags featureTags) {
        ArrayList<TileState> arrayList = new ArrayList<TileState>();
        TileState.cover(featureTags.projection().visibleArea(), 14, arrayList, null);
        return arrayList;
    }

    /**
     * Until this is called, updateForViewport ignores every viewport.
     */
    public final void enable() {
        synchronized (this) {
            this.started = true;
            return;
        }
    }

    /**
     * With a null viewport, findBestLayer yields NONE, so the active building is reset as well.
     */
    final void clear() {
        this.refreshTiles((Collection) ky.a, null);
    }

    /**
     * Drops footprints of tiles not in the given collection and sets changed only if something was
     * dropped. Stale keys are gathered first, because removing while iterating the key set would
     * throw ConcurrentModificationException.
     */
    private final void removeStaleTiles(Collection<TileState> collection) {
        Collection collection2 = new HashSet();
        for (TileState tileState : this.layersByTile.keySet()) {
            if (collection.contains(tileState)) continue;
            collection2.add(tileState);
        }
        this.layersByTile.keySet().removeAll(collection2);
        if (!collection2.isEmpty()) {
            this.changed = true;
        }
    }

    final void updateForViewport(FeatureTags featureTags) {
        synchronized (this) {
            if (!this.started) {
                return;
            }
        }
        this.renderer = featureTags.renderContext();
        // Below zoom 14 the tile set is replaced by ky.a and no load is started.
        if (featureTags.camera().zoom < 14.0f) {
            this.refreshTiles((Collection) ky.a, null);
            return;
        }
        this.refreshTiles(getTilesFor(featureTags), featureTags);
        // The callback keeps this context; if a later update replaces renderer, its results are
        // ignored.
        RenderContext renderContext = this.renderer;
        this.loader.loadTiles(this.getNewTiles(), new TileLoadCallback(this, renderContext, featureTags));
    }

    /**
     * Rebuilds the set of all footprints only when changed is set, passes it to
     * loader.updateCaches and clears changed. It returns the set only when it differs from the one
     * last stored, and null otherwise.
     */
    final Set<BuildingFootprint> takeChangedLayers() {
        if (!this.changed) {
            return null;
        }
        du builder = new fa_2<>();
        for (Collection<BuildingFootprint> collection : this.layersByTile.values()) {
            builder.a(collection);
        }
        ey layers = (ey) builder.a();
        boolean bl2 = !layers.equals(this.pendingLayers);
        this.pendingLayers = layers;
        this.loader.updateCaches(layers);
        this.changed = false;
        if (bl2) {
            return this.pendingLayers;
        }
        return null;
    }

    final BuildingFootprint findBestLayer(FeatureTags featureTags) {
        // A building is chosen only with a viewport at zoom 18 or higher. Among footprints whose
        // bounds intersect the search bounds, the nearest center to the camera target wins, and on
        // equal distance the one found first stays. NONE means no match.
        if (featureTags != null && !(featureTags.camera().zoom < 18.0f)) {
            Set<BuildingFootprint> candidates = new HashSet<>();
            for (Collection<BuildingFootprint> collection : this.layersByTile.values()) {
                candidates.addAll(collection);
            }
            ViewBounds bounds = IndoorLoadManager.computeBounds(featureTags);
            float f = 0.0f;
            BuildingFootprint best = BuildingFootprint.NONE;
            for (BuildingFootprint footprint : candidates) {
                if (!footprint.bounds.intersects(bounds)) continue;
                float f2 = footprint.center().distanceTo(featureTags.camera().target);
                // Keeps the footprint closest to the camera target.
                if (best != BuildingFootprint.NONE && !(f2 < f)) continue;
                best = footprint;
                f = f2;
            }
            return best;
        }
        return BuildingFootprint.NONE;
    }

    /**
     * A null argument means no change, and nothing is sent while no listener is set.
     */
    final void applyLayers(BuildingFootprint footprint, Set<BuildingFootprint> set) {
        LayerListener layerListener = this.listener;
        if (layerListener != null) {
            if (footprint != null) {
                layerListener.onActiveBuildingChanged(footprint.building);
            }
            if (set != null) {
                this.listener.onBuildingsChanged((Collection) set);
            }
        }
    }

    private final synchronized void refreshTiles(Collection<TileState> collection, FeatureTags featureTags) {
        this.setTiles(collection);
        // Runs under this object's monitor, and setTiles goes first so footprints of departed
        // tiles are gone before the building is chosen and the changed set is built.
        this.applyLayers(this.setActiveLayer(this.findBestLayer(featureTags)), this.takeChangedLayers());
    }

    private final void setTiles(Collection<TileState> collection) {
        this.tiles.clear();
        this.tiles.addAll(collection);
        this.removeStaleTiles(collection);
        this.loader.registerTiles(collection);
    }

    /**
     * Compares by identity, not equals. A repeat returns null so applyLayers reports only real
     * changes.
     */
    final BuildingFootprint setActiveLayer(BuildingFootprint footprint) {
        if (footprint == this.activeLayer) {
            return null;
        }
        this.activeLayer = footprint;
        return footprint;
    }
}
