/*
 * Implements a TileCache that holds nothing. Put and evict do nothing, contains and hasData return
 * false, getTile returns null, and isReadOnly returns true.
 */
package com.google.android.libraries.navigation.internal.offlineroute;

import com.google.android.libraries.navigation.internal.indoor.TileData;
import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.tilecache.TileCache;

final class EmptyTileCache implements TileCache {
    @Override
    public final void put(TileState key, TileData tile) {
    }

    @Override
    public final boolean contains(TileData tile) {
        return false;
    }

    @Override
    public final boolean hasData(TileState key) {
        return false;
    }

    @Override
    public final TileData getTile(TileState key) {
        // Callers must handle null here, because no tile is ever returned.
        return null;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final void evict(TileState key) {
    }
}
