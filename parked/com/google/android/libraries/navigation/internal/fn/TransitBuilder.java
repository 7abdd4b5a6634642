/*
 * RouteBuilder with only a constructor; PlainFactory creates it from a camera position.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

public final class TransitBuilder extends RouteBuilder {
    protected TransitBuilder(CameraPosition2 cameraPosition2) {
        super(cameraPosition2);
    }
}
