/*
 * Checks whether the speed implied by moving from the last stored toll location to a new fix lies
 * within the calculator's stationary-to-max range.
 */
package app.location3

import android.location.Location
import app.preferences.BillingPreferences
import com.lorvinor.oladriver.communication.response.OlaLocation

object LocationValidator {

    fun isSpeedPlausible(lastGoodTollLocation : OlaLocation?, newLocation: Location) : Boolean {

        // With no previous toll location there is nothing to compare against, so any fix passes.
        if (lastGoodTollLocation == null) return true

        val lastTollLocation = Location("Fleet").apply {
            latitude = lastGoodTollLocation.latitude
            longitude = lastGoodTollLocation.longitude
            time = BillingPreferences.getInstance().lastTollLocationTime
        }

        val currentTime = System.currentTimeMillis()
        // Elapsed seconds come from the current clock, not from newLocation.time.
        val timeDiff = (currentTime - lastTollLocation.time) / 1000.0f


        // distanceTo gives metres, so this is metres per second. For example, 500 m over 50 s
        // gives 10 m/s.
        val speed = lastTollLocation.distanceTo(newLocation) / timeDiff

        return DistanceCalculator.stationarySpeed <= speed && speed <= DistanceCalculator.maxSpeed
    }
}
