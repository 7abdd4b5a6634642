package com.google.android.libraries.navigation.internal.camera;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.renderer.Renderer;

/**
 * 摄像机宿主
 */
public interface CameraHost {

    /**
     * 设置 渲染器
     */
    void setRenderer(Renderer renderer);

    /**
     * 移动摄像机位置
     */
    void moveTo(CameraUpdate cameraUpdate, CameraPosition2 cameraPosition2);

    /**
     * 获取 路线图层
     */
    RouteLayer getRoute();

    /**
     * 获取 图块层
     */
    TileLayer getTiles();

    /**
     * 获取 覆盖图层
     */
    OverlayLayer getLayer();

    /**
     * 获取 CameraController
     */
    CameraController getController();

}
