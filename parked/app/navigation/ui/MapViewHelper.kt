/*
 * Forwards map UI setup and stop calls to a nullable OlaMapView, doing nothing when the view is
 * null.
 */
package app.navigation.ui

import app.maps.options.MapOptions
import com.ixtatix.maps.navigation.ui.v5.f_2
import com.ixtatix.maps.navigation.v5.navigation.OlaMapView

class MapViewHelper {

    fun setupMapUi(
        olaMapView: OlaMapView?,
        uiSettings: MapOptions,
        mapStatusCallback: f_2
    ) {
        // Hands the status callback and options straight to the view's V method.
        olaMapView?.V(mapStatusCallback, uiSettings)
    }

    fun stopMapUpdates(olaMapView: OlaMapView?) {
        olaMapView?.p0()
    }

    fun onMapViewReady(olaMapView: OlaMapView?) {
    }
}
