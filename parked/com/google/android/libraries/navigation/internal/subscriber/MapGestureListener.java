/*
 * Routes map gestures two ways. Tap and long-press callbacks go straight to the camera host,
 * tagged aa_2 TAP or LONG_PRESS, with a model point built from the location's a and b values. The
 * pointer, b() and zoom callbacks instead post events to the registry given at construction.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.apps.gmm.map.api.model.ab_2;
import com.google.android.apps.gmm.map.api.model.s_2;
import com.google.android.libraries.navigation.internal.camera.aa_2;
import com.google.android.libraries.navigation.internal.camera.v_2;
import com.google.android.libraries.navigation.internal.fn.aj_2;
import com.google.android.libraries.navigation.internal.fn.al_2;
import com.google.android.libraries.navigation.internal.fn.am_2;
import com.google.android.libraries.navigation.internal.fn.j_2;
import com.google.android.libraries.navigation.internal.fn.z_2;
import com.google.android.libraries.navigation.internal.tv.l_2;
import com.google.android.libraries.navigation.internal.tv.o_2;
import com.google.android.libraries.navigation.internal.tv.p_2;

public final class MapGestureListener implements l_2 {

    private final j_2 eventRegistry;

    public MapGestureListener(j_2 eventRegistry) {
        this.eventRegistry = eventRegistry;
    }

    @Override
    public final void a(v_2 cameraHost, s_2 geoLocation) {
        cameraHost.a(aa_2.TAP, ab_2.a(geoLocation.a, geoLocation.b));
    }

    @Override
    public final void b(v_2 cameraHost, s_2 geoLocation) {
        cameraHost.a(aa_2.LONG_PRESS, ab_2.a(geoLocation.a, geoLocation.b));
    }

    @Override
    public final void a(p_2 pointer) {
        this.eventRegistry.a(new aj_2(pointer));
    }

    @Override
    public final void b() {
        this.eventRegistry.a(z_2.a);
    }

    /**
     * Every call posts al_2.a, and the am_2 event carrying the zoom follows only when zoomChanged
     * is true. So a(12.5f, false) posts one event, and a(12.5f, true) posts two, in that order.
     */
    @Override
    public final void a(float zoom, boolean zoomChanged) {
        this.eventRegistry.a(al_2.a);
        if (zoomChanged) {
            this.eventRegistry.a(new am_2(zoom));
        }
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(v_2 cameraHost, s_2 geoLocation, o_2 gestureInfo) {
    }
}
