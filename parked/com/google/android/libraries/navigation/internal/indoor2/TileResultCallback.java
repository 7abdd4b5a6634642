package com.google.android.libraries.navigation.internal.indoor2;

import com.google.android.libraries.navigation.internal.indoor.TileState;
import com.google.android.libraries.navigation.internal.indoormodel.BuildingFootprint;

import java.util.Collection;

/** A callback that can be passed to {@link IndoorDataLoader} for when your tile is loaded. */
public interface TileResultCallback {
    /**
     * Status 0 marks a usable result. Status 2, from stores that deliver partial results, means
     * more results follow.
     */
    void onTileLoaded(TileState tileState, int statusCode, Collection<BuildingFootprint> layers);
}
