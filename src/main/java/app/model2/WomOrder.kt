/*
 * Holds an order before toWorkOrder converts it.
 */
package app.model2

import app.task.WomTask
import app.ralviren.WorkJobRecord

data class WomOrder(
    val id: String,
    var status: WorkOrderStatus,
    val version: Int,
    var workOrderStartTime: Long?,
    var workOrderEndTime: Long?,
    val metadata: WomMetaData?,
    var cancellationReason: String? = "",
    var source: String? = ""
) {
    /**
     * Left out of equals, hashCode and copy, like workTasks, because it sits outside the
     * constructor; it starts null.
     */
    var workJobs: MutableList<WorkJobRecord>? = null
    var workTasks: List<WomTask>? = null
}
