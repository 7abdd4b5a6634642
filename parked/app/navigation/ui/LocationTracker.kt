/*
 * Starts and stops location updates on the LocationManager2 instance from its Provider, attaching
 * the caller's listener on start and clearing it on stop. Each step is skipped if that lookup
 * returns null.
 */
package app.navigation.ui

import android.content.Context
import app.util.Logger2
import location.LocationManager2
import ui.marker.LocationUpdateListener

class LocationTracker {

    fun startLocationUpdates(context: Context, onOlaMapLocationUpdateCallback: LocationUpdateListener) {
        // The instance is fetched again here rather than kept, so stopLocationUpdates relies on
        // getInstance handing back the same manager that was started.
        val locationManager = LocationManager2.Provider.getInstance(context)
        locationManager?.startUpdates()
        locationManager?.setCallback(onOlaMapLocationUpdateCallback)
        // Logs the manager's current location right after starting, which may be null if no fix
        // exists yet.
        Logger2.logInfo("LOCATION:", "LAST KNOWN: ${locationManager?.location}")
    }

    fun stopLocationUpdates(context: Context) {
        val locationManager = LocationManager2.Provider.getInstance(context)
        locationManager?.stopUpdates()
        locationManager?.clearCallback()
    }
}
