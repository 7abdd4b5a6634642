/*
 * Holds a latitude and longitude pair, and either value may be null.
 */
package app.ralviren

data class GpsLocation(
    val lat: Double?,
    val lng: Double?
) {
    override fun toString(): String = "WomLocationDetail(lat=$lat, lng=$lng)"
}
