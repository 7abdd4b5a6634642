/*
 * Callback receiving a route request's outcome through two methods: a RouteStatus via
 * onRouteStatus and a RouteResult via onRouteResult.
 */
package com.google.android.libraries.navigation.internal.navcallbacks;

import com.google.android.libraries.navigation.internal.directions3.RouteResult;

public interface RouteCallback {
    void onRouteStatus(RouteStatus status);

    void onRouteResult(RouteResult result);
}
