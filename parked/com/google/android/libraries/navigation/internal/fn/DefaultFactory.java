/*
 * Singleton RouteFactory whose create wraps the given camera position in a new PlainBuilder on
 * every call.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

public enum DefaultFactory implements RouteFactory {
    INSTANCE;

    @Override
    public final RouteBuilder create(CameraPosition2 cameraPosition2) {
        return new PlainBuilder(cameraPosition2);
    }
}
