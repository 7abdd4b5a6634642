/*
 * Shared parent for events that come from device sensors.
 */
package ola.driverscoring.sdk.events

import androidx.annotation.Keep

@Keep
abstract class SensorBasedEvent(
    timestamp: Long
) : Event(timestamp)
