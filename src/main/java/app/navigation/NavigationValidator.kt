/*
 * Checks origin and destination before navigation starts. Each failing check logs locally and
 * sends the reason name as an analytics event through logNavigationError. The three checks are
 * independent, each returning its own boolean.
 */
package app.navigation

import android.location.Location
import app.preferences.Analytics
import app.util.Logger2
import com.lorvinor.oladriver.communication.response.OlaLocation
import com.lorvinor.oladriver.instrumentation.model.CallbackReason

class NavigationValidator {

    private val tag : String = "TBTValidationHelper"

    /**
     * The enum's name is the analytics event string, so renaming a reason changes the reported
     * event.
     */
    private fun logNavigationError(callbackReason: CallbackReason) {
        Logger2.logInfo(tag, "****** logNavigationError : $callbackReason")
        Analytics.getInstance().trackEvent(callbackReason.name)
    }

    fun hasNoDropLocation(origin: Location?, destination: OlaLocation?): Boolean {
        // A destination at exactly 0.0, 0.0 counts as missing. Origin is not examined here.
        if (destination == null || (destination.latitude == 0.0 && destination.longitude == 0.0)) {
            Logger2.logInfo(tag, "****** isNoDropLocationFound is true")
            logNavigationError(CallbackReason.NO_DROP_LOCATION_FOUND)
            return true
        }
        return false
    }

    fun isOriginDestinationTooClose(origin: Location?, destination: OlaLocation?): Boolean {
        if (origin == null || destination == null) {
            logNavigationError(CallbackReason.NULL_ORIGIN_DESTINATION)
            // Missing points return false: the reason is reported, but the pair is not treated as
            // too close.
            return false
        }
        return try {
            val results = FloatArray(1)
            Location.distanceBetween(origin.latitude, origin.longitude, destination.latitude, destination.longitude, results)
            Logger2.logInfo(tag, "****** Distance between origin and destination : ${results[0]}")
            // distanceBetween writes metres into results[0]. For example, 49.9 returns true while
            // 50.0 returns false.
            val isDistanceLessThan50 = results[0] < 50f
            if (isDistanceLessThan50) {
                logNavigationError(CallbackReason.DISTANCE_LESS_THAN_50)
            }
            isDistanceLessThan50
        } catch (e: Exception) {
            Logger2.logDebug(tag, "****** Exception in isOriginDestinationTooClose : ${e.message}")
            logNavigationError(CallbackReason.CAUGHT_EXCEPTION)
            false
        }
    }
    fun isValidRouteDistance(origin: Location?, destination: OlaLocation?): Boolean {
        // Fails only when both points are null, so a single null still passes as valid.
        if (origin == null && destination == null) {
            Logger2.logInfo(tag, "****** isValidDistanceForRouteApi is false")
            logNavigationError(CallbackReason.NULL_ORIGIN_DESTINATION)
            return false
        }
        return true
    }
}
