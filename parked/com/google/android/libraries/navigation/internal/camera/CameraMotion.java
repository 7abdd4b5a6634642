/*
 * Declares a camera state stream keyed by ControllerSpec whose zoom and target can be set
 * directly.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.protos.ControllerSpec;

public interface CameraMotion extends CameraStateStream<CameraMotion, ControllerSpec> {

    /**
     * 设置 缩放
     */
    void setZoom(float zoom);

    /**
     * 设置 目标
     */
    void setTarget(CameraTarget cameraTarget);
}
