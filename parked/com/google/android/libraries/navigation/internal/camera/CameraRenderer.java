package com.google.android.libraries.navigation.internal.camera;

/**
 * 镜头渲染器
 */
public interface CameraRenderer extends CameraOverlay {

    /**
     * 重设
     */
    void reset();

    /**
     * 应用
     */
    void apply(CameraProtos.CameraParams cameraParams);

    /**
     * 从指定摄像机工厂 应用
     */
    void applyFrom(CameraFactory cameraFactory);
}
