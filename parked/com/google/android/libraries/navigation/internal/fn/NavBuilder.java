/*
 * RouteBuilder subtype built directly from a camera position, with no factory here; getNavTask
 * returns the inherited a(0, NavTask.class) result.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.apps.gmm.map.api.model.CameraPosition2;
import com.google.android.libraries.navigation.internal.tq.NavTask;

public class NavBuilder extends RouteBuilder {
    public NavBuilder(CameraPosition2 cameraPosition2) {
        super(cameraPosition2);
    }

    public final NavTask getNavTask() {
        return a(0, NavTask.class);
    }
}
