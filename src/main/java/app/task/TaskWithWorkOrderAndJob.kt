/*
 * Bundles a WomTask, a WomOrder and a WorkJobRecord into one value.
 */
package app.task

import app.model2.WomOrder
import app.ralviren.WorkJobRecord

data class TaskWithWorkOrderAndJob(
    val task: WomTask,
    val workOrder: WomOrder,
    val job: WorkJobRecord
)
