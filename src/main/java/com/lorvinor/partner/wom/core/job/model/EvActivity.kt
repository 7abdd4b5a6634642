/*
 * Customer fields default to empty strings and vehicleDetails to null, yet all accept null.
 */
package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

@Keep
data class EvActivity(
    val customerName: String? = "",
    val customerAddress: String? = "",
    val customerContact: String? = "",
    val vehicleDetails: VehicleDetails? = null
)
