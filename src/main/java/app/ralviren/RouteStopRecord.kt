/*
 * Describes one pickup or delivery stop with a GPS point, address and timing text, an OTP, a
 * geofence distance in metres and nested activity and EV activity lists.
 */
package app.ralviren

data class RouteStopRecord(
    val gps: GpsLocation?,
    val comment: String?,
    val address: String?,
    val arrivalTime: String?,
    val activities: List<RouteStopActivityRecord>?,
    val evActivities: List<EvActivityRecord>?,
    val extraComment: String?,
    val computedDeliveryAt: String?,
    val otp: String?,
    val distanceGeofencThresholdInMetres: Int?,
    val locality: String?,
) {
    /**
     * The nested lists print in List's own bracketed format, with each element shown through its
     * own toString.
     */
    override fun toString(): String =
        "WomRouteStopDetails(gps=$gps, comment=$comment, address=$address, arrivalTime=$arrivalTime" +
            ", activities=$activities, evActivities=$evActivities, extraComment=$extraComment" +
            ", computedDeliveryAt=$computedDeliveryAt, otp=$otp" +
            ", distanceGeofencThresholdInMetres=$distanceGeofencThresholdInMetres, locality=$locality)"
}
