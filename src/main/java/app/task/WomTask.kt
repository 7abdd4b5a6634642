/*
 * Mutable form of a task. Status, timestamp, response info and next task can change in place,
 * while the identifying fields stay fixed.
 */
package app.task

import app.model2.WorkOrderStatus

data class WomTask(
    val taskId: String,
    val taskVersion: Int,
    val jobId: String,
    val workOrderId: String?,
    val workOrderVersion: Int?,
    var status: WorkOrderStatus,
    var timestamp: Long?,
    val taskType: TaskType,
    var responseInfo: WomTaskMetaData?,
    var nextTaskId: String?,
    val settings: WomSettings?
)
