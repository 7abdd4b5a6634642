/*
 * Pairs an optional work order with the status, request id and timestamp that come with it.
 */
package com.lorvinor.partner.wom.core.workorder.api

import androidx.annotation.Keep
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

@Keep
data class WorkOrderResponse(
    val status: String,
    val workOrder: WorkOrder?,
    val requestId: String,
    val timestamp: Long
)
