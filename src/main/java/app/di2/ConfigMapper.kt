/*
 * Copies the response's four config fields positionally into ConfigDetails.
 */
package app.di2

import com.lorvinor.partner.wom.core.config.api.ConfigResponse

fun ConfigResponse.toConfigDetails(): ConfigDetails = ConfigDetails(
    workOrderId,
    workOrderVersion,
    intervals,
    syncIntervals
)
