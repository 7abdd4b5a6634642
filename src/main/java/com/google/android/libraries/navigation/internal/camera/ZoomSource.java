package com.google.android.libraries.navigation.internal.camera;

/**
 * Zoom来源
 */
public interface ZoomSource {

    /**
     * 获取 Zoom
     */
    float getZoom();
}
