/*
 * Groups one task's display data: work order id and version, nullable order fields, comment and
 * help number, job and task ids, task type and an optional route stop.
 */
package app.delivery

import app.task.TaskType
import app.ralviren.RouteStopRecord

data class ReachDeliveryUiModel(
    val workOrderId: String,
    val workOrderVersion: Int,
    val orderId: String?,
    val orderCode :String?,
    val orderStartTime: Long?,
    val orderDeliveryTime: Int?,
    val extraComment : String?,
    val helpNumber : String?,
    val jobId: String,
    val taskId: String,
    val taskType: TaskType,
    val deliver: RouteStopRecord?
)
