/*
 * Holds a latitude, longitude, accuracy and time for a location.
 */
package ola.driverscoring.sdk.events

import androidx.annotation.Keep

@Keep
class GeoLocation (
    val lat: Double, val lng: Double, val accuracy: Float, val timestamp: Long
) {
    /**
     * The no-argument form sets every field to zero.
     */
    constructor() : this(
        0.0, 0.0, 0.0f, 0L
    )

    override fun toString(): String {
        return "GeoLocation(lat=$lat, lng=$lng, accuracy=$accuracy)"
    }
}
