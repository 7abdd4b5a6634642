/*
 * RouteBuilder subtype made by the singleton EtaFactory from a camera position; getEta returns the
 * inherited a(0, TileIdSource.class) result.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.camera.TileIdSource;

public class EtaBuilder extends RouteBuilder {

    public enum EtaFactory implements RouteFactory {
        INSTANCE;

        @Override
        public final RouteBuilder create(CameraPosition2 cameraPosition2) {
            return new EtaBuilder(cameraPosition2, (byte) 0);
        }
    }

    /**
     * Only the camera position is passed on to RouteBuilder; EtaFactory always supplies 0 for the
     * byte.
     */
    EtaBuilder(CameraPosition2 cameraPosition2, byte b) {
        super(cameraPosition2);
    }

    public final TileIdSource getEta() {
        return a(0, TileIdSource.class);
    }
}
