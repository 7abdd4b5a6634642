/*
 * Wraps another TileSource, passing single-tile, tile-list and scale queries straight to it, and
 * splits the delegate's visible tiles into per-level tile sets for the current IndoorState.
 * setState stores the state and marks it dirty. collectTiles rebuilds the sets under the snapshot
 * lock only when the state changed or the delegate's version moved, and each rebuild bumps a
 * generation counter. copyCurrentTiles and copyPendingTiles hand out the other two sets with their
 * generation, so callers can tell whether a copy is stale; stateLock guards only the state
 * reference.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.ViewBounds;
import com.google.android.libraries.navigation.internal.building.Building;
import com.google.android.libraries.navigation.internal.building.BuildingFootprint;
import com.google.android.libraries.navigation.internal.building.BuildingLevel;
import com.google.android.libraries.navigation.internal.features.FeatureTags;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoor.ZoomLevelProvider;
import com.google.android.libraries.navigation.internal.proto.PlaceType;
import com.google.android.libraries.navigation.internal.tiles.TileSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class CachingIndoorProvider implements TileSource {
    private final TileSource delegate;
    /**
     * Set by each setState and cleared by the next rebuild, so a rebuild happens even when the
     * delegate version is unchanged.
     */
    private volatile boolean dirty;
    private IndoorState state;
    private final Object stateLock = new Object();
    private final ViewBounds bounds = new ViewBounds(new CameraPosition2(), new CameraPosition2());
    private final PendingTiles snapshot = new PendingTiles((byte) 0);
    private final ZoomLevelProvider scaleProvider;

    public CachingIndoorProvider(TileSource delegate, ZoomLevelProvider scaleProvider) {
        this.delegate = delegate;
        this.scaleProvider = scaleProvider;
    }

    @Override
    public final TileState getTile(TileState request, CameraPosition2 tiles) {
        return this.delegate.getTile(request, tiles);
    }

    @Override
    public final List<TileState> getTiles(TileState point, CameraPosition2 mapView) {
        return this.delegate.getTiles(point, mapView);
    }

    @Override
    public final float getScale(CameraPosition2 tiles) {
        return this.delegate.getScale(tiles);
    }

    /**
     * Returns the otherLevelTiles set and the generation it was built in. It does not trigger a
     * rebuild.
     */
    public final long copyCurrentTiles(Collection<TileState> tiles) {
        synchronized (this.snapshot) {
            tiles.clear();
            tiles.addAll(this.snapshot.otherLevelTiles);
            return this.snapshot.generation;
        }
    }

    public final void setState(IndoorState state) {
        synchronized (this.stateLock) {
            this.state = state;
        }
        // Written after the lock is released. Because dirty is volatile, the next updateTiles sees
        // it.
        this.dirty = true;
    }

    @Override
    public final long collectTiles(FeatureTags tags, List<TileState> tiles) {
        long generation;
        synchronized (this.snapshot) {
            updateTiles(tags);
            tiles.clear();
            tiles.addAll(this.snapshot.currentLevelTiles);
            generation = this.snapshot.generation;
        }
        return generation;
    }

    public final long copyPendingTiles(Collection<TileState> tiles) {
        synchronized (this.snapshot) {
            tiles.clear();
            tiles.addAll(this.snapshot.focusedTiles);
            return this.snapshot.generation;
        }
    }

    /**
     * Must run under the snapshot lock. Example: at zoom 13 the delegate is skipped and version
     * becomes -1. If version was already -1 and dirty is false, nothing is rebuilt and generation
     * stays as it was.
     */
    private final void updateTiles(FeatureTags mapView) {
        synchronized (this.stateLock) {
            if (this.state == null) {
                return;
            }
        }
        long previousVersion = this.snapshot.version;
        if (mapView.getCameraState().zoom >= 14.0f) {
            this.snapshot.version = this.delegate.collectTiles(mapView, this.snapshot.tiles);
        } else {
            this.snapshot.version = -1L;
            this.snapshot.tiles.clear();
        }
        if (!this.dirty && this.snapshot.version == previousVersion) {
            return;
        }
        // From here the three sets are rebuilt from scratch. If the state turns null before the
        // loop, the sets stay empty and generation is not bumped.
        this.dirty = false;
        this.snapshot.currentLevelTiles.clear();
        this.snapshot.focusedTiles.clear();
        this.snapshot.otherLevelTiles.clear();
        int maxZoom = this.scaleProvider.getZoomRange(mapView.getViewport(), PlaceType.GMM_VECTOR_BASE).getMaxZoom();
        synchronized (this.stateLock) {
            IndoorState indoorState = this.state;
            if (indoorState == null) {
                return;
            }
            for (int i = 0; i < this.snapshot.tiles.size(); i++) {
                TileState tileState = this.snapshot.tiles.get(i);
                tileState.fillBounds(this.bounds);
                for (BuildingFootprint footprint : indoorState.tileEntries) {
                    if (footprint.bounds.intersects(this.bounds)) {
                        Building building = footprint.building;
                        BuildingLevel resolveLevel = indoorState.resolveLevel(building);
                        if (resolveLevel != null) {
                            TileState projectTile = projectTile(tileState, resolveLevel);
                            // A tile goes to focusedTiles only when its zoom is at most the base
                            // zoom range maximum and the resolved level is the building's default.
                            // Every other resolved level goes to currentLevelTiles.
                            if (projectTile.zoom <= maxZoom && building != null && resolveLevel.equals(building.getDefaultLevel())) {
                                this.snapshot.focusedTiles.add(projectTile);
                            } else {
                                this.snapshot.currentLevelTiles.add(projectTile);
                            }
                        }
                        // For the building held in focusedLevel, every other level of it is
                        // projected too. This skips the resolved level and, at tile zooms up to
                        // maxZoom, the default level.
                        if (building != null && building.equals(indoorState.focusedLevel)) {
                            Iterator<BuildingLevel> it = building.levels.iterator();
                            while (it.hasNext()) {
                                BuildingLevel otherLevel = it.next();
                                if ((tileState.zoom > maxZoom || !otherLevel.equals(building.getDefaultLevel())) && !otherLevel.equals(resolveLevel)) {
                                    this.snapshot.otherLevelTiles.add(projectTile(tileState, otherLevel));
                                }
                            }
                        }
                    }
                }
            }
        }
        this.snapshot.generation++;
    }

    private static TileState projectTile(TileState tile, BuildingLevel level) {
        return tile.withLevel(level.levelRef);
    }
}
