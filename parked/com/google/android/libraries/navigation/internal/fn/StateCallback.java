/*
 * Receives a RouteState; StateListener2 calls onState with the state it holds.
 */
package com.google.android.libraries.navigation.internal.fn;

public interface StateCallback {
    void onState(RouteState routeState);
}
