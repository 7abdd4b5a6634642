package com.google.android.libraries.navigation.internal.camera;

/**
 * 摄像机视图句柄
 */
public interface CameraViewHandle extends CameraTarget {
}
