/*
 * Plain holder for a work order id and version, driver ids, communication id and timestamp, kept
 * from shrinking.
 */
package com.lorvinor.partner.wom.core.push.workorderfetch

import androidx.annotation.Keep

@Keep
class WorkOrderFetchPayload (
        val workOrderId: String,
        val workOrderVersion: Int,
        val communicationId: String,
        val timestamp: Long,
        val driverId: String,
        val driverSugarId: String
)
