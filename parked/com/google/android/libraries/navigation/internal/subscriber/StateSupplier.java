/*
 * Returns the projection object given at construction on every call, so RouteMapView's presenter
 * always receives that same instance.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.camera.bh_2;

final class StateSupplier implements com.google.android.libraries.navigation.internal.agi.a_2 {

    private final bh_2 state;

    StateSupplier(bh_2 state) {
        this.state = state;
    }

    @Override
    public final Object a() {
        return this.state;
    }
}
