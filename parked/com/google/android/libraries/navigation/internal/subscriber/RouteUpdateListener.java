/*
 * Applies night-mode updates to the map. When RouteMapView holds a controller and the event is
 * non-null with c() true, the state's c value is passed to the controller host's e().
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.jj.e_2;
import com.google.android.libraries.navigation.internal.od.at;
import com.google.android.libraries.navigation.internal.xm.g_2;
import com.google.android.libraries.navigation.internal.xm.h_2;

final class RouteUpdateListener implements h_2<e_2> {

    private final RouteMapView routeMapView;

    RouteUpdateListener(RouteMapView routeMapView) {
        this.routeMapView = routeMapView;
    }

    @Override
    public final void a(g_2<e_2> event) {
        // Events that arrive before initialize or after the controller field is cleared are
        // dropped, as are events that carry no state.
        at.UI_THREAD.a(true);
        com.google.android.libraries.navigation.internal.gv.a_2 mapViewController = this.routeMapView.mapViewController;
        if (mapViewController == null || event == null || !event.c()) {
            return;
        }
        e_2 state = event.d();
        if (state != null) {
            mapViewController.f().e(state.c);
        }
    }
}
