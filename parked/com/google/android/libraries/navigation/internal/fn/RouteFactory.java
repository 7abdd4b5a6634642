/*
 * Maps a camera position to a new RouteBuilder; the enum singletons here implement it.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;

public interface RouteFactory {
    RouteBuilder create(CameraPosition2 cameraPosition2);
}
