/*
 * Supplies the location source's current fix after passing it through L(), or null while the
 * source has no location; RouteMapView hands this supplier to the map controller factory.
 */
package com.google.android.libraries.navigation.internal.subscriber;

import com.google.android.libraries.navigation.internal.aat.cb_2;

final class LatLngSupplier implements cb_2 {

    private final com.google.android.libraries.navigation.internal.ei.b_2 locationSource;

    LatLngSupplier(com.google.android.libraries.navigation.internal.ei.b_2 locationSource) {
        this.locationSource = locationSource;
    }

    @Override
    public final Object a() {
        com.google.android.libraries.navigation.internal.gp.g_2 location = this.locationSource.a();
        if (location != null) {
            return location.L();
        }
        return null;
    }
}
