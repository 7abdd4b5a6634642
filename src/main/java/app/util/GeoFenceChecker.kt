package app.util

import app.location3.DistanceCalculator
import app.util.Logger2 as AppLog
import com.lorvinor.oladriver.OlaApplication

class GeoFenceChecker {

    /**
     * Checks if current location is inside geofence.
     *
     * @param distConfig distance in meters, 0 falls back to 500
     * @param lat Geofence center latitude
     * @param long Geofence center longitude
     *
     * @return true if distance <= distConfig, false otherwise
     */

    fun isInsideGeoFence2(distConfig: Int, lat: Double?, long: Double?): Boolean = if (lat == null || long == null) false else {

        // Zero means unset, so 500 m applies. A negative value is kept, and then no distance
        // passes.
        val distThreshold = if (distConfig == 0) 500 else distConfig
        val location =  DistanceCalculator.getLastBroadcastLocation(OlaApplication.getBaseAppContext())
        AppLog.logInfo("ONDC-RTO", "------------------- isInsideGeoFence() -------------------")
        AppLog.logInfo("ONDC-RTO", "isInsideGeoFence() called with: distConfig = $distThreshold, lat = $lat, long = $long")

        location.run {
            AppLog.logInfo("ONDC-RTO", "isInsideGeoFence() CurrentLocation --  CurLat = $latitude, Curlong = $longitude")
            // The calculator's result is scaled by 1000 to compare against the meter threshold:
            // 0.45 becomes 450, which is inside the 500 default.
            CommonUtility.distanceBetweenCoordinates(latitude, longitude,lat, long) * 1000
        }.also {
            AppLog.logInfo("ONDC-RTO", "distance - $it")
        }.run { this <= distThreshold }


    }
}
