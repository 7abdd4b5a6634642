/*
 * Declares how a camera controller is built from a ControllerSpec and a CameraTarget, returning an
 * OverlayTransformable, and how CameraMotion listeners are added, removed or set.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.protos.ControllerSpec;

public interface CameraController {

    /**
     * 创建
     */
    OverlayTransformable createController(ControllerSpec controllerSpec, CameraTarget cameraTarget);

    /**
     * 添加监听
     */
    void addListener(CameraMotion cameraMotion);

    /**
     * 移除监听
     */
    void removeListener(CameraMotion cameraMotion);

    /**
     * 设置监听
     */
    void setListener(CameraMotion cameraMotion);
}
