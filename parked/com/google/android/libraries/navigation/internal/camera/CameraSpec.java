package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.protos.CameraSpecProto;

/**
 * 摄像机规格
 */
public interface CameraSpec extends CameraStateStream<CameraSpec, CameraSpecProto> {
}
