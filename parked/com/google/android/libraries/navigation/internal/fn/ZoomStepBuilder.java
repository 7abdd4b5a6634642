/*
 * RouteBuilder with no accessors of its own; it can be built through its public constructor or
 * through the singleton ZoomStepFactory, which makes a new one per camera position.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

public class ZoomStepBuilder extends RouteBuilder {

    public enum ZoomStepFactory implements RouteFactory {
        INSTANCE;

        @Override
        public final RouteBuilder create(CameraPosition2 cameraPosition2) {
            return new ZoomStepBuilder(cameraPosition2);
        }
    }

    public ZoomStepBuilder(CameraPosition2 cameraPosition2) {
        super(cameraPosition2);
    }
}
