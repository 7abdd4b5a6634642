/*
 * Adapts internal map clicks to the public listener. Each a() call builds a new LatLng from the
 * s_2 location's fields a and b and passes it to onMapClick.
 */
package com.google.android.libraries.navigation;

import com.google.android.libraries.navigation.internal.navcallbacks.n_2;

final class MapClickAdapter implements n_2 {
    private final NavigationMap.OnMapClickListener listener;

    MapClickAdapter(NavigationMap.OnMapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(com.google.android.apps.gmm.map.api.model.s_2 geoLocation) {
        this.listener.onMapClick(new LatLng(geoLocation.a, geoLocation.b));
    }
}
