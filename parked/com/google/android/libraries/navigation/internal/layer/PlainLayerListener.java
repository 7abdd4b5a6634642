/*
 * Pairs CameraSpec with the LayerLifecycleListener callbacks, adding nothing else.
 */
package com.google.android.libraries.navigation.internal.layer;

import com.google.android.libraries.navigation.internal.camera.CameraSpec;

public interface PlainLayerListener extends CameraSpec, LayerLifecycleListener {

}
