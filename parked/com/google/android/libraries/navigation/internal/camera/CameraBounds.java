package com.google.android.libraries.navigation.internal.camera;

import com.google.android.libraries.navigation.internal.protos.OverlayProto;

/**
 * 摄像机范围
 */
public interface CameraBounds extends StateObservable<OverlayProto> {
}
