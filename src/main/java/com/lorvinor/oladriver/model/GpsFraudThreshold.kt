/*
 * The first two thresholds start at zero and can only be changed inside the class. The remaining
 * five are fixed values with no setter.
 */
package com.lorvinor.oladriver.model

class GpsFraudThreshold {
     var gpsFraudCountThresholdForDriver: Int = 0
         private set

     var gpsOffCountDuringRideThreshold: Int = 0
         private set

    val actualAndUpfrontRideDistanceDifferenceThreshold: Int = 4

    val fraudCountThresholdWithoutSignalsCheck: Int = 2

    val googleAddedDistanceToActualRideDistanceRatioThreshold: Float = 0.3f

    val rideActualToUpfrontDistanceRatioThreshold: Float = 1.2f

    val googleAddedDistanceThreshold: Int = 4

}
