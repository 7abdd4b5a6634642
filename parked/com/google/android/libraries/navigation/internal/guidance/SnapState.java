/*
 * Holds the route being snapped to and the distance recorded at the last successful snap, which is
 * null until RouteSnapper first sets it.
 */
package com.google.android.libraries.navigation.internal.guidance;

import com.google.android.apps.gmm.map.api.model.PathCoords;

public class SnapState {
    public final PathCoords route;
    public Float lastDistance;

    public SnapState(PathCoords route) {
        this.route = route;
        this.lastDistance = null;
    }

    public final void setLastDistance(float lastDistance) {
        this.lastDistance = lastDistance;
    }
}
