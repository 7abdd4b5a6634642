/*
 * Holds one three-axis sensor reading as a mutable vector that also carries the event time, sensor
 * type and accuracy. It is built either from a platform SensorEvent or from explicit values, and
 * copy rebuilds it through the explicit-values constructor. Each Vector3 operation is overridden
 * only to forward to the interface's own implementation, which works on the x, y and z fields
 * here.
 */
package ola.driverscoring.sdk.events

import android.hardware.SensorEvent
import androidx.annotation.Keep
import ola.driverscoring.sdk.math.Matrix3
import ola.driverscoring.sdk.math.Vector3

/**
 * The event triggered by the SensorManager (x, y, z)
 */
@Keep
class Sensor3dEvent (
    timestamp: Long
) : SensorBasedEvent(timestamp), Vector3 {

    /**
     * The axes stay at Double.unset until a secondary constructor fills them, so the primary
     * constructor alone leaves them unset.
     */
    override var x: Double = Double.unset
    override var y: Double = Double.unset
    override var z: Double = Double.unset

    /**
     * Stays -1 unless the reading came from a SensorEvent, because the explicit-values constructor
     * never sets it.
     */
    var accuracy = -1

    /**
     * Reads values[0], values[1] and values[2] as x, y and z; fromSensorEvent throws
     * IllegalArgumentException for a sensor type with no SensorEventType entry.
     */
    constructor(ts: Long, event: SensorEvent) : this (ts) {
        x = event.values[0].toDouble()
        y = event.values[1].toDouble()
        z = event.values[2].toDouble()
        type = SensorEventType.fromSensorEvent(event)
        accuracy = event.accuracy
    }

    constructor(ts: Long, type: SensorEventType, x: Double, y: Double, z: Double) : this (ts) {
        this.type = type
        this.x = x
        this.y = y
        this.z = z
    }

    override fun computeRotationMatrix(that: Vector3) : Matrix3 {
        return super.computeRotationMatrix(that)
    }

    /**
     * The copy gets a fresh random id from Event, so it never shares the source's id; accuracy is
     * set afterwards because the constructor used has no accuracy parameter.
     */
    override fun copy(): Sensor3dEvent {
        val s = Sensor3dEvent(timestamp, type, x, y, z, )
        s.accuracy = this.accuracy
        return s
    }

    override fun cross(that: Vector3) : Vector3 {
        return super.cross(that)
    }

    override fun div(value: Double): Vector3 {
        return super.div(value)
    }

    override operator fun get(ord: Int) : Double {
        return super.get(ord)
    }

    override fun norm(): Double {
        return super.norm()
    }

    override fun rotate(rotationMatrix : Matrix3) : Vector3 {
        return super.rotate(rotationMatrix)
    }

    override fun set(ord: Int, v: Double) {
        super.set(ord, v)
    }

    override fun str(valueFormat: String) : String {
        return super.str(valueFormat)
    }

    override operator fun times(that: Vector3) : Double {
        return super.times(that)
    }

    override operator fun times(that: Matrix3) : Vector3 {
        return super.times(that)
    }

    override fun toString(): String {
        return "Sensor3dEvent(type=$type, ts=$timestamp, x=$x, y=$y, z=$z, accuracy=$accuracy)"
    }

    override fun unit(): Vector3 {
        return super.unit()
    }
}
