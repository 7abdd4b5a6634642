package app.location

import app.task.TaskType

/**
 * Data model class which provides the details relating to the work order to be shown on the Navigate to restaurant screen
 *
 * [workOrderId] - String ID of the workOrder for which navigation is currently active
 * [workOrderVersion] - Int version of the workOrder for which navigation is currently active
 * [orderId] - String ID of the order relating to the workOrder
 * [orderCode] - String ID of the order code relating to the workOrder
 * [jobId] - String ID of the Job
 * [taskId] - String ID of the Task
 * [taskType] - [TaskType] of the current Task
 * [helpNumber] - [String] help number
 */
data class NavigateToRestaurantUiModel(
    val workOrderId: String,
    val workOrderVersion: Int,
    val orderId: String?,
    val orderCode: String?,
    val orderStartTime: Long?,
    val orderPickupTime: Int?,
    val customerName: String?,
    val otp: String?,
    val extraComment: String?,
    val jobId: String,
    val taskId: String,
    val taskType: TaskType,
    val helpNumber: String?
)
