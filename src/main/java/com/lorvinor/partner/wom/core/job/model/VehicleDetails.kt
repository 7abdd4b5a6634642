/*
 * Holds a vehicle's model, variant, color and registration number, each nullable and defaulting to
 * empty.
 */
package com.lorvinor.partner.wom.core.job.model

import androidx.annotation.Keep

@Keep
data class VehicleDetails(
    val model: String? = "",
    val variant: String? = "",
    val color: String? = "",
    val registrationNumber: String? = ""
)
