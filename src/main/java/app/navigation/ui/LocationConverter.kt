/*
 * Converts between Android Location, the app's LatLngAltitude and LatLng. It also formats
 * coordinates as "lat,lng" strings.
 */
package app.navigation.ui

import android.location.Location
import app.maps.options.LatLngAltitude
import com.google.android.m4b.maps.model.LatLng

object LocationConverter {

    /**
     * Copies only latitude and longitude; the returned Location has no altitude even when the
     * input carries one.
     */
    fun toLocation(latLng: LatLngAltitude?): Location? {
        return latLng?.let {
            Location("").apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    /**
     * Unlike the other converters, this one is not null-tolerant: a null location hits the !! and
     * throws NullPointerException.
     */
    fun toLatLng(location: Location?): LatLng {
        return location?.let {
            LatLng(it.latitude, it.longitude)
        }!!
    }

    /**
     * Formats as latitude then longitude with a bare comma, e.g. 12.9 and 77.6 give "12.9,77.6";
     * null input gives null.
     */
    fun latLngToString(gp: LatLng?): String? {
        return gp?.let { "${it.latitude},${it.longitude}" }
    }

    fun geoPointToString(latLng: LatLngAltitude?): String? {
        return latLng?.let { "${it.latitude},${it.longitude}" }
    }

    /**
     * Keeps altitude, so toGeoPoint followed by toLocation loses it again.
     */
    fun toGeoPoint(location: Location): LatLngAltitude {
        return LatLngAltitude(
            location.latitude,
            location.longitude,
            location.altitude
        )
    }

    fun locationToString(location: Location?): String? {
        return location?.let { "${it.latitude},${it.longitude}" }
    }
}
