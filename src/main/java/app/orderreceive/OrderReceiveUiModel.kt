/*
 * Immutable snapshot of a received work order and its task that OrderReceiveViewModel builds for
 * the screen. Nullable fields mirror optional job details and config.
 */
package app.orderreceive

import app.task.TaskType
import com.lorvinor.partner.wom.core.workorder.model.WorkOrderMetaData

data class OrderReceiveUiModel(

        val workOrderId: String,
        val workOrderVersion: Int,
        val orderCode: String?,
        val orderStartTime: Long?,
        val taskStartTime: Long,
        val orderPickupTime: Int?,
        val extraComment: String?,
        val metadata: WorkOrderMetaData?,
        val jobId:String,
        val taskId:String,
        val taskType: TaskType,
        val helpNumber:String?
)
