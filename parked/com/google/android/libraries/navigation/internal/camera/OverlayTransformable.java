package com.google.android.libraries.navigation.internal.camera;

/**
 * 可覆盖转换
 */
public interface OverlayTransformable  extends CameraMotion {

    /**
     * 获取转换
     */
    OverlayTransform getTransform();

    /**
     * 设置转换
     */
    void setTransform(OverlayTransform transform);
}
