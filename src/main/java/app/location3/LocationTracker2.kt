/*
 * Counts location fixes spaced further apart than the toll check interval, and saves that count to
 * billing preferences when asked.
 */
package app.location3

import android.location.Location
import app.preferences.BillingPreferences

class LocationTracker2 {

    lateinit var lastValidLocation: Location
    private var updateCount = 0

    fun trackLocation(currentLocation: Location) {

        // The first fix is always accepted and counted. Reading lastValidLocation before any call
        // would throw.
        if (!::lastValidLocation.isInitialized) {
            lastValidLocation = currentLocation
            updateCount++
            return
        }

        if (isTimeGapExceeded(currentLocation)) {
            lastValidLocation = currentLocation
            updateCount++
        }
    }

    fun reportUpdateCount() {
        BillingPreferences.getInstance().saveTotalValidTollPings(updateCount)
    }

    private fun isTimeGapExceeded(currentLocation: Location): Boolean {
        // Location.time is in milliseconds, so the frequency is scaled by 1000. For example, with
        // a frequency of 10, fixes 10.5 s apart are counted and fixes exactly 10 s apart are not.
        return currentLocation.time - lastValidLocation.time > TollHaversineTracker.tollCheckFrequency * 1000
    }
}
