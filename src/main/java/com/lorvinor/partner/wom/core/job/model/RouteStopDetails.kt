package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

/**
 * @property gps lat, lng of stop location
 * @property comment driver instructions to complete activity
 * @property address address of the stop location
 * @property arrivalTime approx arrival time of the stop pass
 * @property activities this is the set of activities corresponding to the StopType at the stop.
 * For ex. picking some packages at a delivery location
 * @property evActivities this is the set of activities corresponding to EVOps like swap and charging.
 * @property extraComment additional comment for the stop
 * @property computedDeliveryAt date at which this stop is delivered to
 * @property otp code to be entered by driver to ensure delivery happens
 * @property distanceGeofencThresholdInMetres geofence distance threshold around the stop, in metres
 * @property locality near by place
 */
@Keep
data class RouteStopDetails(
    val gps: LocationDetail? = null,
    val comment: String? = "",
    val address: String? = "",
    val arrivalTime: String? = "",
    val activities: List<RouteStopActivity>? = null,
    val evActivities: List<EvActivity>? = null,
    val extraComment: String? = "",
    val computedDeliveryAt: String? = "",
    val otp: String? = "",
    val distanceGeofencThresholdInMetres: Int? = 0,
    val locality: String? = ""
)
