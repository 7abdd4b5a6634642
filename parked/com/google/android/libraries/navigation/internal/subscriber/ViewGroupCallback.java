/*
 * Completion callback that RouteMapView registers on the controller's load future. The callback
 * value is ignored, and the view group captured at construction receives the map view through
 * attachMapView.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import android.view.ViewGroup;

import com.google.android.libraries.navigation.internal.od.u_2;

final class ViewGroupCallback implements u_2 {

    private final RouteMapView routeMapView;
    private final ViewGroup viewGroup;

    ViewGroupCallback(RouteMapView routeMapView, ViewGroup viewGroup) {
        this.routeMapView = routeMapView;
        this.viewGroup = viewGroup;
    }

    @Override
    public final void a(Object obj) {
        this.routeMapView.attachMapView(this.viewGroup);
    }
}
