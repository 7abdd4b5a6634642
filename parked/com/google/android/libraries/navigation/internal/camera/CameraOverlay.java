/*
 * Declares an overlay that combines a camera state stream of OverlayProto with the bounds and
 * tracker interfaces, and adds a check for whether it is active.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.protos.OverlayProto;
import com.google.android.libraries.navigation.internal.tracking.OverlayTracker;

public interface CameraOverlay extends CameraStateStream<CameraOverlay, OverlayProto>, CameraBounds, OverlayTracker {

    /**
     * 是否激活
     */
    boolean isActive();
}
