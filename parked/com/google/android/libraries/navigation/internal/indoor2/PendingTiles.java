/*
 * Mutable holder for CachingIndoorProvider's tile snapshot: the delegate's raw tiles, three
 * derived tile sets, a generation counter and the delegate version.
 */
package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.libraries.navigation.internal.indoor.TileState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PendingTiles {
    PendingTiles() {
        this.tiles = new ArrayList<>();
        this.currentLevelTiles = new HashSet<>();
        this.focusedTiles = new HashSet<>();
        this.otherLevelTiles = new HashSet<>();
        this.generation = 0L;
        // -1 matches the version set below the zoom cutoff. Staying below that cutoff after
        // construction therefore triggers no rebuild unless dirty is set.
        this.version = -1L;
    }

    PendingTiles(byte marker) {
        this();
    }

    public List<TileState> tiles;
    public Set<TileState> currentLevelTiles;
    public Set<TileState> focusedTiles;
    public Set<TileState> otherLevelTiles;
    public long generation;
    public long version;
}
