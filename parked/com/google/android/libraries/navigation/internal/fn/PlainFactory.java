/*
 * Singleton RouteFactory whose create returns a new TransitBuilder for the camera position;
 * PlainBuilder comes from DefaultFactory instead.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

public enum PlainFactory implements RouteFactory {
    INSTANCE;

    @Override
    public final RouteBuilder create(CameraPosition2 cameraPosition2) {
        return new TransitBuilder(cameraPosition2);
    }
}
