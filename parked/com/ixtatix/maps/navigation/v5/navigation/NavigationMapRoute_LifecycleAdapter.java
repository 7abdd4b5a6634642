/*
 * Forwards Android lifecycle events to the wrapped NavigationMapRoute. ON_START calls onStart,
 * ON_STOP calls onStop, and every other event does nothing.
 */
package com.ixtatix.maps.navigation.v5.navigation;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class NavigationMapRoute_LifecycleAdapter implements GeneratedAdapter {
    final NavigationMapRoute mapRoute;

    NavigationMapRoute_LifecycleAdapter(NavigationMapRoute mapRoute) {
        this.mapRoute = mapRoute;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This adapter has no handlers for ON_ANY, so those dispatches are ignored.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, the call runs only if the logger approves this method name
            // for call type 1; with no logger it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mapRoute.onStart();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                mapRoute.onStop();
            }
            return;
        }
    }
}
