package com.google.android.libraries.navigation.internal.camera;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.protos.Ornament.AnchorPosition;

/**
 * 视口选择
 */
public interface ViewportOptions extends CameraOverlay {

    /**
     * 获取 位置
     */
    CameraPosition2 getPosition();

    /**
     * 设置 锚定位置
     */
    void setAnchoredPosition(AnchoredPosition anchoredPosition);

    /**
     * 设置 位置过滤
     */
    void setFilter(PositionFilter positionFilter);

    /**
     * 获取 锚点
     */
    AnchorPosition getAnchor();

    /**
     * 重设
     */
    void reset();
}
