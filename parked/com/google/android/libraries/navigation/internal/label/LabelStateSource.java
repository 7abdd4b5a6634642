package com.google.android.libraries.navigation.internal.label;

import com.google.android.libraries.navigation.internal.aec.bb_2;
import com.google.android.libraries.navigation.internal.camera.CameraProtos;
import com.google.android.libraries.navigation.internal.camera.CameraRenderer;

import java.util.Map;

/**
 * Snapshot source for label rendering.
 */
public interface LabelStateSource {
  /** Returns the state for the given label key. */
  CameraProtos.CameraParams getStateFor(bb_2 key);

  /** Returns the states of all render contexts. */
  Map<CameraRenderer, CameraProtos.CameraParams> getAllStates();
}
