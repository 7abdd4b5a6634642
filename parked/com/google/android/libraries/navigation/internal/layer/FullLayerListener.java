/*
 * Combines TileIdSource with LayerLifecycleListener without adding members.
 */
package com.google.android.libraries.navigation.internal.layer;

import com.google.android.libraries.navigation.internal.camera.TileIdSource;

public interface FullLayerListener extends TileIdSource, LayerLifecycleListener {
}
