/*
 * Describes one job: its ids, customer and vendor names, pickup and delivery stops with their
 * phones, and timing values.
 */
package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

/**
 * Every field accepts null; omitted arguments give empty strings, null stops and zero times.
 */
@Keep
data class JobDetails(
    val vehicleId: String? = "",
    val customerName: String? = "",
    val orderCode: String? = "",
    val riderId: String? = "",
    val vendorName: String? = "",
    val orderId: String? = "",
    val pickup: RouteStopDetails? = null,
    val deliver: RouteStopDetails? = null,
    val pickupPhone: String? = "",
    val deliveryPhone: String? = "",
    val otpEnabled: String? = "",
    val orderDeliveryTime: Int? = 0,
    val readyToPickUpTime: Int? = 0,
    val jobStartTime: Long? = 0,
    val orderPickupTime: Long? = 0
)
