/*
 * Applies a new map bearing on the UI thread through a nullable BearingController. Nothing happens
 * if the activity or controller is null.
 */
package app.navigation.ui

import android.app.Activity
import android.view.View
import camera.BearingController

class MapBearingUpdater {

    fun postBearingUpdate(
        activity: Activity?,
        mapBearing: BearingController?,
        mapView: View,
        bearing: Int
    ) {
        // Hops to the UI thread; with a null activity the update is silently dropped.
        activity?.runOnUiThread {
            applyBearing(mapBearing, bearing)
        }
    }

    private fun applyBearing(mapBearing: BearingController?, bearing: Int) {
        mapBearing?.updateCamera(0, 0, 0, bearing, false)
    }
}
