/*
 * Extends CameraBounds with access to the tile overlays, returned as an ap of TileOverlay, and
 * with methods that add a MapOverlay or a TileOverlay.
 */
package com.google.android.libraries.navigation.internal.layer;

import com.google.android.libraries.navigation.internal.aat.ap;
import com.google.android.libraries.navigation.internal.label.TileOverlay;
import com.google.android.libraries.navigation.internal.mapoverlay.MapOverlay;
import com.google.android.libraries.navigation.internal.camera.CameraBounds;

public interface IndoorLayerListener extends CameraBounds {

    ap<TileOverlay> getTiles();

    void addOverlay(MapOverlay overlay);

    void addTileOverlay(TileOverlay tileOverlay);
}
