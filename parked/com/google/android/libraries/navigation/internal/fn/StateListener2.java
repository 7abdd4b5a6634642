/*
 * Consumer that casts its argument to StateCallback and calls onState with the RouteState fixed at
 * construction, so one listener gives every callback the same state.
 */
package com.google.android.libraries.navigation.internal.fn;

import com.google.android.libraries.navigation.internal.aat.Consumer;

final class StateListener2 implements Consumer {
    private final RouteState state;

    @Override
    public final void a(Object obj) {
        RouteState routeState = this.state;
        ((StateCallback) obj).onState(routeState);
    }

    StateListener2(RouteState routeState) {
        this.state = routeState;
    }
}
