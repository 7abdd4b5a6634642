/*
 * RouteBuilder subtype made by the singleton TollFactory from a camera position; getToll returns
 * the inherited a(0, CameraSpec.class) result.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.camera.CameraSpec;

public class TollBuilder extends RouteBuilder {

    public enum TollFactory implements RouteFactory {
        INSTANCE;

        @Override
        public final RouteBuilder create(CameraPosition2 cameraPosition2) {
            return new TollBuilder(cameraPosition2, (byte) 0);
        }
    }

    /**
     * Only the camera position is passed on to RouteBuilder; TollFactory always supplies 0 for the
     * byte.
     */
    TollBuilder(CameraPosition2 cameraPosition2, byte b) {
        super(cameraPosition2);
    }

    public final CameraSpec getToll() {
        return a(0, CameraSpec.class);
    }
}
