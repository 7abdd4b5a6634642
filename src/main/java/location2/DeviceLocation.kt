/*
 * Holds an immutable snapshot of one device position fix, with defaults that describe an empty
 * placeholder fix. The companion builds one from an Android Location or hands out a single shared
 * empty instance.
 */
package location2

import android.location.Location

data class DeviceLocation(

    // SOURCE FROM WHERE LOCATION IS RECEIVED
    val provider: String = "Fake",

    val latitude: Double = 0.0,

    val longitude: Double = 0.0,

    // GET TIME IN MILLI SECONDS
    val deviceTime: Long = 0,

    // GET ALTITUDE,
    val altitude: Double = 0.0,

    // GET SPEED
    val speed: Float = 0.0f,

    // GET BEARING
    val bearing: Float = 0.0f,

    // GET ACCURACY
    val accuracyMeters: Float = 0.0f

) {
    /**
     * Lists the same fields as the generated data-class text, but under a class label that differs
     * from this type's name.
     */
    override fun toString(): String =
        "OlaLocation(provider=" + provider + ", latitude=" + latitude + ", longitude=" + longitude +
            ", deviceTime=" + deviceTime + ", altitude=" + altitude + ", speed=" + speed +
            ", bearing=" + bearing + ", accuracyMeters=" + accuracyMeters + ")"

    companion object {

        private val empty = DeviceLocation()

        /**
         * Copies the fields in constructor order; the non-null assertion on provider throws if the
         * platform location has none.
         */
        fun fromLocation(location: Location) = DeviceLocation(
            location.provider!!,
            location.latitude,
            location.longitude,
            location.time,
            location.altitude,
            location.speed,
            location.bearing,
            location.accuracy
        )

        fun getEmpty() = empty
    }
}
