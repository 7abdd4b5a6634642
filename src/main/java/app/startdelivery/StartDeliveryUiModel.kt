/*
 * Immutable snapshot built by the view model from the task, work order and job; the fragment uses
 * taskStartTime and orderDeliveryTime for the countdown, and helpNumber to show help.
 */
package app.startdelivery

import app.task.TaskType
import com.lorvinor.partner.wom.core.workorder.model.WorkOrderMetaData

data class StartDeliveryUiModel(
    val workOrderId: String,
    val workOrderVersion: Int,
    val orderCode: String?,
    val orderStartTime: Long?,
    val taskStartTime: Long,
    val orderDeliveryTime: Int?,
    val extraComment: String?,
    val metadata: WorkOrderMetaData?,
    val jobId: String,
    val taskId: String,
    val taskType: TaskType,
    val helpNumber: String?
)
