/*
 * Records a gravity reading, held as a Sensor3dEvent, together with an optional location at one
 * timestamp.
 */
package ola.driverscoring.sdk.events

import androidx.annotation.Keep

@Keep
class AutoCalibrationEvent (
    timestamp: Long,
    val g: Sensor3dEvent,
    val loc: GeoLocation?
) : Event(timestamp) {
    override fun toString(): String {
        return "AutoCalibrationEvent(ts=$timestamp, g=$g, loc=$loc)"
    }
}
