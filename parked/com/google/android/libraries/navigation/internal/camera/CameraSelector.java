/*
 * Declares choosing one CameraCandidate from a list, given a CameraPosition2.
 */
package com.google.android.libraries.navigation.internal.camera;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

import java.util.List;

/**
 * 摄像机规格选择器
 */
public interface CameraSelector {

    CameraCandidate select(List<CameraCandidate> cameraCandidateList, CameraPosition2 cameraPosition2);
}
