/*
 * Contract for route points: a name, a camera position and a feature coordinate. It also carries
 * the Marker2 and Serializable types into every implementation.
 */
package com.google.android.libraries.navigation.internal.navmode;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.apps.gmm.map.api.model.LatLng2;
import com.google.android.libraries.navigation.internal.ext.Marker2;

import java.io.Serializable;

public interface Waypoint2 extends Marker2, Serializable {
    String getName();

    CameraPosition2 getPoint();

    LatLng2 getFeature();
}
