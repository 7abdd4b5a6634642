/*
 * Holds one job cancellation message: job and work order identity and version, optional reason,
 * text and updated order, plus tracking fields.
 */
package com.lorvinor.partner.wom.core.push.jobcancel

import androidx.annotation.Keep
import com.lorvinor.partner.wom.core.workorder.model.WorkOrder

@Keep
data class JobCancellationPayload (
    val jobId: String,
    val workOrderId: String,
    val workOrderVersion: Int,
    val cancellationReason: String?,
    val message: String?,
    val updatedWorkOrder: WorkOrder?,
    val communicationId: String,
    val timestamp: Long
)
