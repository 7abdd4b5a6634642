/*
 * Holds a read-only snapshot of a task, since every field is a val, and converts it to the core
 * WorkTask. Status and task type become their string codes, and metadata and settings are
 * converted only when present.
 */
package app.task

import app.model2.WorkOrderStatus
import com.lorvinor.partner.wom.core.task.model.WorkTask

data class PendingWomTask(
    val taskId: String,
    val taskVersion: Int,
    val jobId: String,
    val workOrderId: String?,
    val workOrderVersion: Int?,
    val status: WorkOrderStatus,
    val timestamp: Long?,
    val taskType: TaskType,
    val responseInfo: WomTaskMetaData?,
    val nextTaskId: String?,
    val settings: WomSettings?
) {

    /**
     * A null responseInfo or settings stays null in the WorkTask rather than becoming an empty
     * object.
     */
    fun toWorkTask(): WorkTask {
        return WorkTask(taskId, taskVersion, jobId, workOrderId, workOrderVersion, status.status, timestamp,
            taskType.type, responseInfo?.toTaskMetaData(), nextTaskId, settings?.toSettings())
    }
}
