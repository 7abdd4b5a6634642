/*
 * Holds the indoor view state that CachingIndoorProvider reads: the focused Building, the building
 * footprints in view, and a cache of chosen level indices keyed by building FeatureId. Each setter
 * returns true only when it changed something, so callers can tell whether anything moved.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.apps.gmm.map.api.model.FeatureId;
import com.google.android.libraries.navigation.internal.aat.am_2;
import com.google.android.libraries.navigation.internal.building.Building;
import com.google.android.libraries.navigation.internal.building.BuildingFootprint;
import com.google.android.libraries.navigation.internal.building.BuildingLevel;
import com.google.android.libraries.navigation.internal.cache.MemoryCache;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IndoorState {
    public Building focusedLevel;
    /**
     * Copy-on-write list, so iterating readers see a fixed snapshot while setTileEntries replaces
     * its contents.
     */
    public final Collection<BuildingFootprint> tileEntries = new CopyOnWriteArrayList<>();
    private final MemoryCache<FeatureId, FocusedLevel> focusCache = new MemoryCache<>(50, MemoryCache.Kind.INDOOR_ACTIVE_LEVELS, null);

    final boolean setFocusedLevel(Building level) {
        boolean z = !am_2.a(focusedLevel, level);
        focusedLevel = level;
        return z;
    }

    /**
     * Cases in order: a null building gives null, a missing cache entry gives the default level, a
     * cached -1 gives null, and any other index is looked up with getLevel.
     */
    public final BuildingLevel resolveLevel(Building building) {
        if (building == null) {
            return null;
        }
        FocusedLevel cached = focusCache.peek(building.id);
        if (cached == null) {
            return building.getDefaultLevel();
        }
        int level = cached.level;
        if (level == -1) {
            return null;
        }
        return building.getLevel(level);
    }

    final boolean setTileEntries(Collection<BuildingFootprint> tileEntries) {
        boolean z = !am_2.a(this.tileEntries, tileEntries);
        if (z) {
            this.tileEntries.clear();
            this.tileEntries.addAll(tileEntries);
        }
        return z;
    }

    /**
     * A new FocusedLevel is stored only when no entry exists or the stored level differs. Storing
     * the same index twice returns false the second time.
     */
    final boolean setLevelIndex(int level, FeatureId camera) {
        FocusedLevel existing = focusCache.get(camera);
        if (existing != null && existing.level == level) {
            return false;
        }
        focusCache.put(camera, new FocusedLevel(camera, level));
        return true;
    }

    /**
     * True when any footprint's resolved level has a levelRef feature id for which am_2.a holds
     * against the argument.
     */
    public final boolean containsPoint(FeatureId cameraLevel) {
        for (BuildingFootprint footprint : tileEntries) {
            BuildingLevel level = resolveLevel(footprint.building);
            if (level != null && am_2.a(cameraLevel, level.levelRef.featureId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return String.format("[focused: %s]", focusedLevel);
    }
}
