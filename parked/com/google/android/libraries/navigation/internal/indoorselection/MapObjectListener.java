/*
 * Declares a component that keeps StateListener2 observers, takes a FeatureId through updateCamera
 * and a set of ScaleInfo through setQueryTargets, and reports whether it is active.
 */
package com.google.android.libraries.navigation.internal.indoorselection;

import com.google.android.apps.gmm.map.api.model.FeatureId;
import com.google.android.libraries.navigation.internal.indoormodel.ScaleInfo;

import java.util.Set;

public interface MapObjectListener {

  void addListener(StateListener2 listener);

  void updateCamera(FeatureId cameraPosition);

  void removeListener(StateListener2 listener);

  void setQueryTargets(Set<ScaleInfo> rawBuildings);

  boolean isActive();
}
