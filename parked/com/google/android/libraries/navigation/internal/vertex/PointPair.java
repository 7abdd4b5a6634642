/*
 * Holds a pair of CameraPosition2 instances that are both created in the constructor. The
 * byte-taking constructor only delegates to the no-argument one.
 */
package com.google.android.libraries.navigation.internal.vertex;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

final class PointPair {
    public final CameraPosition2 first;
    public final CameraPosition2 second;

    PointPair() {
        first = new CameraPosition2();
        second = new CameraPosition2();
    }

    PointPair(byte dummy) {
        this();
    }
}
