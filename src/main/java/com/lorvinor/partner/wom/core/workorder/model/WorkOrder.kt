/*
 * Describes one work order with its jobs keyed by string, its task list and optional metadata.
 */
package com.lorvinor.partner.wom.core.workorder.model

import androidx.annotation.Keep
import com.lorvinor.partner.wom.core.job.model.WorkJob
import com.lorvinor.partner.wom.core.task.model.WorkTask

/**
 * Only workOrderId, status and jobMap lack defaults; start and end times default to 0 rather than
 * null.
 */
@Keep
data class WorkOrder(
    val workOrderId: String,
    val status: String,
    val version: Int = 0,
    val workOrderStartTime: Long? = 0,
    val workOrderEndTime: Long? = 0,
    val jobMap: Map<String, WorkJob>,
    val tasks: List<WorkTask>? = emptyList(),
    val metadata: WorkOrderMetaData? = null
)
