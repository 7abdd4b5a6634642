/*
 * Holds latitude and longitude, both 0.0 at first and settable only inside this class.
 */
package app.account

class GeoLocation {

    var latitude = 0.0
        private set
    var longitude = 0.0
        private set


    override fun toString(): String {
        return "GeoLocation(latitude=$latitude, longitude=$longitude)"
    }
}
