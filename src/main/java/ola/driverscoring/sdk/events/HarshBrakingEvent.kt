/*
 * Harsh-braking event with its peak acceleration, probability, version string and optional
 * location at one timestamp.
 */
package ola.driverscoring.sdk.events

import androidx.annotation.Keep

@Keep
class HarshBrakingEvent (
    timestamp: Long,
    val maxAcceleration: Double,
    val probability: Double,
    val version: String,
    val loc: GeoLocation?
) : Event(timestamp) {
    override fun toString(): String {
        return "HarshBrakingEvent(ts=$timestamp, maxAcceleration=$maxAcceleration, probability=$probability, version=$version, loc=$loc)"
    }
}
