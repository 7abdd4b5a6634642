/*
 * Carries upfront fare and billing estimate data parsed from JSON keys.
 */
package com.lorvinor.oladriver.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson can use.
 * Absent keys then keep these defaults, while an explicit JSON null sets a field to null.
 */
data class BillingUpdateInfoModel(@SerializedName("is_upfront_applicable") var isUpfrontApplicable: Boolean? = false,
                                  @SerializedName("ride_estimate_id") var rideEstimateId: String? = "",
                                  @SerializedName("toll_charges") var tollCharges: Float? = 0f,
                                  @SerializedName("upfront_distance") var upfrontDistance: Double? = 0.0,
                                  @SerializedName("upfront_fare") var upfrontFare: Double? = 0.0,
                                  @SerializedName("upfront_lower_limit") var upfrontLowerLimit: Int? = 0,
                                  @SerializedName("upfront_trip_time") var upfrontTripTime: Double? = 0.0,
                                  @SerializedName("upfront_upper_limit") var upfrontUpperLimit: Int? = 0)
