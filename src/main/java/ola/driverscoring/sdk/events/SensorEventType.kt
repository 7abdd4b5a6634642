/*
 * Maps Android sensor type codes to named event types, with extra entries for unknown sources and
 * GPS. Lookup goes from a SensorEvent to its Sensor and then to a linear match on the code.
 */
package ola.driverscoring.sdk.events

import android.hardware.Sensor
import android.hardware.SensorEvent
import androidx.annotation.Keep

@Keep
enum class SensorEventType constructor(var type: Int) {
    /**
     * UNKNOWN and GPS use negative codes, which no Android sensor type constant uses.
     */
    UNKNOWN(-1),
    ORIENTATION(Sensor.TYPE_ORIENTATION),
    GRAVITY(Sensor.TYPE_GRAVITY),
    ACCELEROMETER(Sensor.TYPE_ACCELEROMETER),
    LINEAR_ACCELERATION(Sensor.TYPE_LINEAR_ACCELERATION),
    ROTATION_VECTOR(Sensor.TYPE_ROTATION_VECTOR),
    GYROSCOPE(Sensor.TYPE_GYROSCOPE),
    MAGNETIC_FIELD(Sensor.TYPE_MAGNETIC_FIELD),
    SIGNIFICANT_MOTION(Sensor.TYPE_SIGNIFICANT_MOTION),
    GPS(-2);

    companion object {
        /**
         * Returns the first entry whose code equals sensor.type; the codes are distinct, so at
         * most one entry can match.
         */
        fun fromSensor(sensor: Sensor): SensorEventType {
            for (type in SensorEventType.values()) {
                if (sensor.type == type.type) {
                    return type
                }
            }
            // Any sensor type code not listed above ends here, so callers must expect this
            // exception.
            throw IllegalArgumentException("Unsupported sensort type: ${sensor.type}")
        }

        fun fromSensorEvent(sensorEvent: SensorEvent): SensorEventType {
            return fromSensor(sensorEvent.sensor)
        }
    }
}
