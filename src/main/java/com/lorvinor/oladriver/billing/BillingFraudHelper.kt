/*
 * Decides whether the current upfront-priced booking looks like distance fraud. It counts GPS and
 * location-permission OFF signals and sums Google API distances stored in billing preferences. It
 * then applies one of two threshold rules from app preferences, depending on whether both figures
 * are positive. The result is persisted as a fraud type, a current-ride flag and a ride score.
 */
package com.lorvinor.oladriver.billing

import com.lorvinor.oladriver.communication.request.DistanceConfidenceGoogleApiResult
import com.lorvinor.oladriver.communication.response.BookingDetailResponse
import com.lorvinor.oladriver.communication.response.PricingInfo
import app.preferences.AppPreferences
import app.preferences.BillingPreferences
import app.preferences.BookingPreferences
import pelterel.PelteRelManager

object BillingFraudHelper {
    private const val FRAUD_TYPE_GPS = "gps_fraud"
    private const val FRAUD_TYPE_HIGH_DISTANCE_WITHOUT_GPS_TURN_OFF =
        "high_distance_without_gps_turn_off"

    /**
     * Sums the distance of successful results only; if no list is stored the sum is 0. The total
     * is divided by 1000 before it is compared.
     */
    private val googleApiDistance: Float
        get() {
            var totalDistance = 0f
            val results: ArrayList<DistanceConfidenceGoogleApiResult> = BillingPreferences.getInstance().getDistanceConfidenceGoogleApiResults() ?: return totalDistance
            for (result in results) {
                if (result.isSuccess) {
                    totalDistance += result.distance
                }
            }
            return totalDistance
        }

    /**
     * Counts signals whose state is 5 and whose status is exactly "OFF", across both the "gps" and
     * "fine_location_permission" lists. A missing map or list adds nothing.
     */
    fun getGpsTurnOffCountDuringIntrip(bookingId: String): Int {
        var actualGpsTurnOffCount = 0
        val signals = PelteRelManager.loadSignals()
        val gpsSignals = signals?.get("gps")

        val locSignals = signals?.get("fine_location_permission")

        if (gpsSignals != null) {
            for (s in gpsSignals) {
                if (s.state == 5) {
                    val status = s.status
                    if (status == "OFF") {
                        actualGpsTurnOffCount++
                    }
                }
            }
        }

        if (locSignals != null) {
            for (s in locSignals) {
                if (s.state == 5) {
                    val status = s.status
                    if (status == "OFF") {
                        actualGpsTurnOffCount++
                    }
                }
            }
        }


        return actualGpsTurnOffCount
    }

    fun isFraudBooking(actualDistance: Double): Boolean {
        val bookingId = BookingPreferences.getInstance().getBookingId() ?: return false
        val gpsTurnOffCount = getGpsTurnOffCountDuringIntrip(bookingId)
        val gDistance = googleApiDistance / 1000
        val bookingDetails: BookingDetailResponse? = BookingPreferences.getInstance().getBookingDetails()
        val pricingInfo: PricingInfo? = bookingDetails?.getPricingInfo()
        val upfrontDistance = pricingInfo?.upfrontDistance ?: 0.0
        val isUpFrontApplicable: Boolean = pricingInfo?.isUpfrontApplicable ?: false
        // Bookings without details, pricing info, a non-zero upfront distance or upfront pricing
        // return false early, and no score or flag is saved for them.
        if (bookingDetails == null || pricingInfo == null || upfrontDistance == 0.0 || !isUpFrontApplicable) {
            return false
        }
        val appPreferences = AppPreferences.getInstance()
        val rideActualToUpfrontDistanceRatioThreshold = appPreferences.rideActualToUpfrontDistanceRatioThreshold
        val actualAndUpfrontRideDistanceDifferenceThreshold =
            appPreferences.actualAndUpfrontRideDistanceDifferenceThreshold
        val gpsOffCountDuringRideThreshold = appPreferences.gpsOffCountDuringRideThreshold
        val thresholdCountForGpsFraud = appPreferences.gpsFraudCountThresholdForDriver
        val googleAddedDistanceRatioThreshold = appPreferences.googleAddedDistanceToActualRideDistanceRatioThreshold
        val thresholdCountForNoGpsFraud = appPreferences.fraudCountThresholdWithoutSignalsCheck
        val googleAddedDistanceThreshold = appPreferences.googleAddedDistanceThreshold
        val fraudCountForDriver = bookingDetails.getGpsFraudCountForDriver()
        val scoreBoolean: Int
        val runningRideGpsFraud: Boolean
        val billingPreferences = BillingPreferences.getInstance()
        val isDropLocationOrWaypointUpdated = isDropLocationOrWaypointUpdatedDuringRide
        // The GPS rule applies when both the Google distance and the off count are positive.
        // Example: actual 12, upfront 8 (ratio 1.5, difference 4), 2 off signals, and Google
        // distance 3 (ratio 0.25), against thresholds of 1.3, 3, 1 and 0.2; this makes
        // fraudScenario true.
        scoreBoolean = if (gDistance > 0 && gpsTurnOffCount > 0) {
            val ratio = actualDistance / upfrontDistance
            val absoluteDifference = actualDistance - upfrontDistance
            val gDistanceRatio = gDistance.toDouble() / actualDistance
            val fraudScenario =
                ratio >= rideActualToUpfrontDistanceRatioThreshold && absoluteDifference >= actualAndUpfrontRideDistanceDifferenceThreshold && gpsTurnOffCount > gpsOffCountDuringRideThreshold && gDistanceRatio > googleAddedDistanceRatioThreshold
            runningRideGpsFraud = fraudScenario
            // The driver's earlier fraud count plus this ride must exceed the threshold. With a
            // count of 2 and a threshold of 2, 3 > 2 scores 1; with a threshold of 3 the score is
            // 0.
            if (!fraudScenario || !(fraudCountForDriver + 1 > thresholdCountForGpsFraud)) {
                0
            } else {
                billingPreferences.setFraudType(FRAUD_TYPE_GPS)
                1
            }
        } else {
            // With no GPS-off signals or no Google distance, the Google distance itself must also
            // exceed an absolute threshold. A drop location or waypoint change during the ride
            // cancels the result.
            val ratio = gDistance.toDouble() / actualDistance
            val fraudScenario = ratio >= googleAddedDistanceRatioThreshold && gDistance > googleAddedDistanceThreshold && (actualDistance / upfrontDistance) >= rideActualToUpfrontDistanceRatioThreshold && (actualDistance - upfrontDistance) >= actualAndUpfrontRideDistanceDifferenceThreshold
            runningRideGpsFraud = fraudScenario && !isDropLocationOrWaypointUpdated
            if (!fraudScenario || isDropLocationOrWaypointUpdated || !(fraudCountForDriver + 1 > thresholdCountForNoGpsFraud)) {
                0
            } else {
                billingPreferences.setFraudType(FRAUD_TYPE_HIGH_DISTANCE_WITHOUT_GPS_TURN_OFF)
                1
            }
        }

        // Both values are saved on every path past the early return. runningRideGpsFraud can be
        // true while the score is 0 when only the driver count threshold is not met.
        billingPreferences.setCurrentRideGpsFraud(runningRideGpsFraud)
        billingPreferences.saveRideScore(scoreBoolean)
        return scoreBoolean != 0
    }

    private val isDropLocationOrWaypointUpdatedDuringRide: Boolean
        get() = BookingPreferences.getInstance().isDropLocationOrWaypointUpdated()
}
