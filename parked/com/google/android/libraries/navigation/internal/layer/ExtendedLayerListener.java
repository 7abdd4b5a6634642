/*
 * Combines CameraOverlay, LayerLifecycleListener and IndoorLayerListener in one interface, adding
 * no members.
 */
package com.google.android.libraries.navigation.internal.layer;

import com.google.android.libraries.navigation.internal.camera.CameraOverlay;

public interface ExtendedLayerListener extends CameraOverlay, LayerLifecycleListener,
    IndoorLayerListener {
}
