/*
 * Holds a latitude and longitude pair, each nullable and defaulting to 0.0.
 */
package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

@Keep
data class LocationDetail(
    val lat: Double? = 0.0,
    val lng: Double? = 0.0
)
