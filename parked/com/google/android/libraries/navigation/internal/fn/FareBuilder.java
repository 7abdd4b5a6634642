/*
 * RouteBuilder subtype made by the singleton FareFactory from a camera position; getFare returns
 * the inherited a(0, CameraMotion.class) result.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.camera.CameraMotion;

public class FareBuilder extends RouteBuilder {

    public enum FareFactory implements RouteFactory {
        INSTANCE;

        @Override
        public final RouteBuilder create(CameraPosition2 cameraPosition2) {
            return new FareBuilder(cameraPosition2, (byte) 0);
        }
    }

    /**
     * Only the camera position is passed on to RouteBuilder; FareFactory always supplies 0 for the
     * byte.
     */
    FareBuilder(CameraPosition2 cameraPosition2, byte b) {
        super(cameraPosition2);
    }

    public final CameraMotion getFare() {
        return a(0, CameraMotion.class);
    }
}
